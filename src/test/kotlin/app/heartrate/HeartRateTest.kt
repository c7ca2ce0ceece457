package app.heartrate

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Vibrator
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.work.WorkManager
import app.bootstrap.AppContainer
import app.persistence.dao.ActivitySyncScheduler
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.runBlocking
import heartrate.BootstrapChainContinuation
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.camera.CapturingImageAnalysis
import stubs.camera.FingerOnLens
import stubs.camera.StandInCameraProvider
import testing.SignInSteps

/**
 * A signed-in user opens the measure screen from the dashboard's heart-rate card and measures the
 * pulse with a finger on the camera (the stand-in camera of stubs/camera feeds the app's analyser).
 */
@RunWith(AndroidJUnit4::class)
@Config(
    shadows = [CapturingImageAnalysis::class, StandInCameraProvider::class],
    instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle"],
)
class HeartRateTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private val start = "شروع اندازه\u200cگیری"
    private val cancel = "لغو اندازه\u200cگیری"
    private val measuring = "در حال اندازه\u200cگیری..."
    private val result = "نتیجه اندازه\u200cگیری"

    private fun readings() = runBlocking { AppContainer.heartRateRepository.heartRateReadingDao.getHeartRateReadingsNewestFirst() }

    private fun resumedActivity(): Activity =
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).first()

    @Before
    fun noCameraYet() {
        FingerOnLens.analyzer = null
        FingerOnLens.torchOn = false
    }

    /** From the app's start to the measure screen, by the dashboard's heart-rate card. */
    private fun openHeartRate() {
        // The session outlives a test in this JVM, so only the first test signs in.
        if (signedIn) ActivityScenario.launch(MainActivity::class.java) else steps.signIn()
        signedIn = true
        steps.waitFor { steps.shown("BPM") }
        compose.onAllNodesWithText("BPM").onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("پایش هوشمند سلامت قلب") }
    }

    private fun tap(text: String) {
        compose.onNodeWithText(text).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    private fun feed(bpm: Double, seconds: Double, finger: Boolean = true, swing: Double = 4.0, startMs: Long = 1_000L) {
        FingerOnLens.feed(FingerOnLens.frames(bpm, seconds, startMs, finger = finger, swing = swing))
        compose.waitForIdle()
    }

    companion object {
        private var signedIn = false
    }

    @Test
    fun aFingerOnTheLensGivesThePulseSavesItAndTheDashboardShowsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openHeartRate()
        assertTrue(steps.shown("انگشت را برندارید"))
        tap(start)
        // Granted already: no prompt, the camera binds with the torch on and waits for a finger.
        steps.waitFor { FingerOnLens.analyzer != null }
        assertTrue(FingerOnLens.torchOn)
        assertTrue(steps.shown(cancel))

        // The finger on the lens starts measuring, felt as one short vibration.
        feed(bpm = 72.0, seconds = 3.0)
        assertTrue(steps.shown(measuring))
        assertArrayEquals(longArrayOf(0L, 250L), shadowOf(app.getSystemService(Vibrator::class.java)).pattern)
        feed(bpm = 72.0, seconds = 17.0, startMs = 4_000L)
        steps.waitFor { steps.shown(result) }
        val bpm = readings().first().bpm
        assertTrue("measured $bpm", bpm in 70..74)
        assertTrue(steps.shown(PersianNumberFormatter.formatInt(bpm)))
        assertTrue(steps.shown("نرمال"))
        // The recent readings list it under today.
        steps.waitFor { steps.shown("امروز") }
        assertFalse(FingerOnLens.torchOn)
        // The upload of unsynced health rows is queued.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(ActivitySyncScheduler.WORK_NAME).get().isNotEmpty())

        // Back returns to the dashboard; the next time the app opens, its heart-rate card shows
        // the new reading.
        Espresso.pressBack()
        steps.waitFor { steps.shown("BPM") && !steps.shown(result) }
        steps.waitFor { BootstrapChainContinuation.heartRate.value == bpm }
        ActivityScenario.launch(MainActivity::class.java)
        steps.waitFor { steps.shown(PersianNumberFormatter.formatInt(bpm)) }
    }

    @Test
    fun withoutTheCameraPermissionThePromptAsksAndADenialMeasuresNothing() {
        openHeartRate()
        // The help button opens the screen's help page.
        compose.onAllNodes(
            hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        ).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("انگشت را روی دوربین بگذار و اندازه‌گیری را شروع کن.") }
        Espresso.pressBack()
        compose.waitForIdle()

        tap(start)
        steps.waitFor { steps.shown("دسترسی لازم") }
        compose.onNodeWithText("ادامه").performClick()
        compose.waitForIdle()
        val request = shadowOf(resumedActivity()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        compose.runOnUiThread {
            resumedActivity().onRequestPermissionsResult(
                request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
            )
        }
        compose.waitForIdle()
        assertTrue(steps.shown(start))
        assertNull(FingerOnLens.analyzer)

        // Asked again, the prompt shows again; put off, nothing starts either.
        tap(start)
        steps.waitFor { steps.shown("دسترسی لازم") }
        compose.onNodeWithText("بعداً").performClick()
        compose.waitForIdle()
        assertFalse(steps.shown("دسترسی لازم"))
        assertTrue(steps.shown(start))
        assertNull(FingerOnLens.analyzer)
    }

    @Test
    fun onlyAFingerWithAPulseInRangeIsMeasured() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openHeartRate()
        val before = readings().size
        tap(start)
        steps.waitFor { FingerOnLens.analyzer != null }

        // No finger on the lens: still waiting for one.
        feed(bpm = 72.0, seconds = 5.0, finger = false)
        assertTrue(steps.shown(cancel))
        assertFalse(steps.shown(measuring))

        // A finger whose level does not move: measuring, but no beats and no result.
        feed(bpm = 72.0, seconds = 20.0, swing = 0.0, startMs = 6_000L)
        assertTrue(steps.shown(measuring))
        assertFalse(steps.shown(result))

        // A pulse of 30 a minute is out of range: no beat is counted.
        feed(bpm = 30.0, seconds = 30.0, startMs = 26_000L)
        assertTrue(steps.shown(measuring))
        assertFalse(steps.shown(result))

        // The finger lifted: back to waiting; cancel returns to the start.
        feed(bpm = 72.0, seconds = 1.0, finger = false, startMs = 56_000L)
        assertFalse(steps.shown(measuring))
        tap(cancel)
        assertTrue(steps.shown(start))
        assertFalse(FingerOnLens.torchOn)
        assertEquals(before, readings().size)
    }
}
