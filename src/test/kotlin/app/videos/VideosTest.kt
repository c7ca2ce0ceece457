package app.videos

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.ui.ReadyState
import app.ui.VideosViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import testing.SignInSteps
import testing.TestServer

/** The Discover tab's video library: the server's videos, search, the player and full screen. */
@RunWith(AndroidJUnit4::class)
class VideosTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    /** The VideoViews in every window the app shows (the player sheet and full screen are windows of their own). */
    private fun videoViews(): List<VideoView> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        fun walk(view: View): List<VideoView> = when (view) {
            is VideoView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
            else -> emptyList()
        }
        return roots.filterIsInstance<View>().flatMap(::walk)
    }

    private fun playingLink(): String? =
        videoViews().map { (shadowOf(it) as ShadowVideoView).videoURIString }.singleOrNull()

    @Test
    fun discoverListsTheServersVideosSearchNarrowsThemAndOneOpensInThePlayer() {
        steps.signIn()
        steps.waitFor { steps.shown("رویدادهای فعال") }
        compose.onNodeWithText("کاوش").performClick()
        val titles = listOf("گرم کردن پیش از پیاده‌روی", "حرکات کششی", "نوشیدن آب در طول روز")
        steps.waitFor { steps.shown("همه ویدیوها") || titles.any(steps::shown) }
        // The featured card shows one of them at random; the list below holds all three.
        titles.forEach { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(it)) }
        assertTrue(TestServer.server.requests.any { it.startsWith("GET /api/v1/references/video-links") })

        compose.onNode(hasScrollToNodeAction()).performScrollToIndex(0)
        // The info button (the one clickable without a text or description) opens the library's help.
        compose.onAllNodes(
            hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        ).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("پخش ویدیو") }
        Espresso.pressBack()
        steps.waitFor { !steps.shown("پخش ویدیو") }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("کششی")
        steps.waitFor { steps.shown("حرکات کششی") && !steps.shown("نوشیدن آب در طول روز") && !steps.shown("گرم کردن پیش از پیاده‌روی") }
        compose.onAllNodesWithText("حرکات کششی").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("پخش کامل") }
        assertEquals("https://media.app.example/videos/stretch.mp4", playingLink())
        // A video that cannot play: the listener takes the error, so no system dialog follows.
        val player = shadowOf(videoViews().single()) as ShadowVideoView
        assertTrue(player.onErrorListener.onError(null, 1, 0))

        // Full screen: the same link in landscape; back leaves it.
        compose.onNodeWithText("پخش کامل").performClick()
        steps.waitFor { !steps.shown("پخش کامل") && videoViews().size == 1 }
        assertEquals("https://media.app.example/videos/stretch.mp4", playingLink())
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).first()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        Espresso.pressBack()
        steps.waitFor { videoViews().isEmpty() }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        assertTrue(steps.shown("حرکات کششی"))

        // Back to the dashboard and to Discover again: the new page starts from the cached list.
        Espresso.pressBack()
        steps.waitFor { steps.shown("رویدادهای فعال") }
        compose.onNodeWithText("کاوش").performClick()
        steps.waitFor { titles.any(steps::shown) }
    }

    @Test
    fun aSearchTypedWhileTheListRefreshesStays() {
        fun ready(library: VideosViewModel) = library.uiState.value as? ReadyState
        // A first library fetches the videos, and they are cached.
        val first = VideosViewModel()
        steps.waitFor { ready(first)?.isRefreshing == false }
        // The next one shows the cached list at once and refreshes it; the user types meanwhile.
        val library = VideosViewModel()
        library.onQueryChange("کششی")
        steps.waitFor { ready(library)?.isRefreshing == false }
        assertEquals("کششی", ready(library)!!.query)
    }
}
