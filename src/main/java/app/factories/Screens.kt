/*
 * Holds Compose screens and small helpers in the companion object of an abstract class. MainScreen
 * turns the current content into a bottom-bar tab and sends system Back to the home callback. It
 * draws the home content with a bottom bar laid over its lower edge. SettingsScreen puts a top bar
 * above a scrolling list of two setting rows. The other helpers have no UI: one builds placeholder
 * lists, two create and rethrow Result failures, and one attaches a lazy-layout beyond-bounds
 * modifier only when enabled.
 */
package app.factories

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dashboard.ContentEvent
import app.dashboard.HomeContent
import app.home.HomeViewModel
import app.home2.HomeTab
import app.settings.AppSettingsItem
import app.settings.WaterSettingsItem
import app.theme.AppDimens
import app.theme.appColors
import app.ui.components.BottomBar
import app.ui.components.ScreenContainer
import app.ui.topbar.AppTopBar
import app.ui.components.InfoButton

abstract class Screens {

    /**
     * Subclasses supply this mapping from a name and item list to a new list; nothing in this file
     * calls it.
     */
    abstract fun resolve(name: String, items: List<Any?>): List<Any?>

    companion object {
        // @JvmField exposes this as a plain mutable static field with no accessors; it starts null
        // and nothing in this file reads or writes it.
        @JvmField
        var cachedIcon: ImageVector? = null

        @JvmStatic
        @Composable
        fun MainScreen(
            currentContent: ContentEvent,
            onGoHome: () -> Unit,
            onNavigateToTab: (HomeTab) -> Unit,
            onNavigateToProfile: () -> Unit,
            onNavigateToEventDetail: (Any) -> Unit,
            onNavigateToWater: () -> Unit,
            onNavigateToHeartRate: () -> Unit,
            onNavigateToHealthMetrics: (String) -> Unit,
            onNavigateSettings: () -> Unit,
            onNavigateNotifications: () -> Unit,
            onNavigateLeaderboard: () -> Unit,
            onNavigateHelp: () -> Unit,
            viewModel: HomeViewModel = viewModel()
        ) {
            // One holder is remembered across this screen's compositions and passed to
            // HomeContent, so content keyed through it can keep saved state while currentContent
            // switches.
            val resaveableTick = rememberSaveableStateHolder()
            // Back goes to the dashboard unless it is already shown
            BackHandler(enabled = currentContent != ContentEvent.Dashboard) {
                onGoHome()
            }
            // Dashboard maps to null, so no tab is highlighted; Heart, for example, highlights
            // Discover. With no else branch this when must stay exhaustive, so a new ContentEvent
            // value needs a branch here.
            val selectedTab = when (currentContent) {
                ContentEvent.Dashboard -> null
                ContentEvent.Water -> HomeTab.Home
                ContentEvent.Heart -> HomeTab.Discover
                ContentEvent.Health -> HomeTab.Trophy
            }
            // Box draws its children in order, so the BottomBar declared second is drawn on top of
            // the full-size content at the bottom centre.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                ScreenContainer(Modifier.fillMaxSize()) {
                    HomeContent(
                        currentContent = currentContent,
                        resaveableTick = resaveableTick,
                        onEventSelected = onNavigateToEventDetail,
                        onNavigateWater = onNavigateToWater,
                        onNavigateHeart = onNavigateToHeartRate,
                        onOpenHealthMetrics = onNavigateToHealthMetrics,
                        onOpenSettings = onNavigateSettings,
                        onOpenProfile = onNavigateToProfile,
                        onOpenNotifications = onNavigateNotifications,
                        onOpenLeaderboard = onNavigateLeaderboard,
                        onOpenHelp = onNavigateHelp,
                        viewModel = viewModel
                    )
                }
                // Selecting the Profile tab calls onNavigateToProfile instead, so onNavigateToTab
                // never receives Profile; the home nav button calls the same onGoHome that Back
                // uses.
                BottomBar(
                    selectedTab = selectedTab,
                    onHomeTabSelected = { tab ->
                        if (tab == HomeTab.Profile) onNavigateToProfile() else onNavigateToTab(tab)
                    },
                    onHomeNavButtonClick = onGoHome,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
        }

        @JvmStatic
        @Composable
        fun SettingsScreen(
            onBack: () -> Unit,
            onInfoClick: () -> Unit,
            onWaterSettingsClick: () -> Unit,
            modifier: Modifier = Modifier
        ) {
            // The caller's modifier comes first. The background is set before statusBarsPadding,
            // so it extends under the status bar while the children start below it.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .background(appColors().background)
                    .statusBarsPadding()
                    .padding(horizontal = AppDimens.screenHorizontalPadding)
                    .padding(bottom = AppDimens.screenBottomPadding)
            ) {
                // The title is a fixed Unicode-escaped literal passed by position together with
                // onBack.
                AppTopBar(
                    "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a",
                    onBack,
                    actions = { InfoButton(onClick = onInfoClick) }
                )
                // This inner column fills the remaining height and scrolls, so rows that do not
                // fit stay reachable; the gap between rows is ItemSpacing.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(top = AppDimens.contentTopPadding),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing)
                ) {
                    // Both setting rows get null as their last argument.
                    AppSettingsItem(null)
                    WaterSettingsItem(onWaterSettingsClick, null)
                }
            }
        }

        /** Appends `count` comma-separated "?" placeholders to [builder]. */
        @JvmStatic
        fun appendPlaceholders(builder: StringBuilder, count: Int) {
            // For count 3 this appends "?,?,?", because no comma follows the last index; zero or a
            // negative count appends nothing because the range is empty.
            for (i in 0 until count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        // Builds the standard library's internal Result.Failure holder directly by suppressing
        // visibility checks. The return type is Any because that class is not public.
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun createFailure(exception: Throwable): Any = Result.Failure(exception)

        // When disabled, the receiver is returned unchanged and remember is skipped. Otherwise the
        // element is remembered with all inputs as keys, so it is rebuilt only when one of them
        // changes. The constant false is passed both as a key and as a constructor argument.
        @JvmStatic
        @Composable
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
        fun Modifier.applyIfEnabled(
            state: androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsState,
            delegate: androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsInfo,
            mapping: androidx.compose.ui.unit.LayoutDirection,
            scope: androidx.compose.foundation.gestures.Orientation,
            enabled: Boolean
        ): Modifier {
            if (!enabled) {
                return this
            }
            val element = remember(state, delegate, false, mapping, scope) {
                androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsModifierLocal(state, delegate, false, mapping, scope)
            }
            return this.then(element)
        }

        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun throwOnFailure(value: Any?) {
            // Any value that is not a Failure, including null, returns quietly; a Failure, such as
            // one from createFailure, rethrows its stored exception unchanged.
            if (value is Result.Failure) {
                throw value.exception
            }
        }
    }
}
