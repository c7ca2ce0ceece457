package app.player2

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.brands.ui.AccentColor
import app.brands.ui.ScreenInfo
import app.brands.ui.ScreenInfoState
import app.dispatch.ScreenTimingTracker
import app.theme.AppDimens
import app.theme.AppTheme

/**
 * Screen timing for [tag]: the screen counts as visible once it is first shown, and its visit is
 * finished once it is no longer loading and has something to show (the [itemCount] items, or an
 * error). A view model that finished the visit first keeps its own summary.
 */
@Composable
fun TrackScreenVisit(tag: String, isLoading: Boolean, canShowPage: Boolean, itemCount: Int = 0) {
    LaunchedEffect(tag) { ScreenTimingTracker.markVisible(tag) }
    LaunchedEffect(tag, isLoading, canShowPage) {
        if (!isLoading && canShowPage) {
            ScreenTimingTracker.finishScreen(tag, mapOf("Count" to itemCount))
        }
    }
}

/** The help sheet's state, kept across recompositions until this call leaves the composition. */
@Composable
fun rememberSheetState(): ScreenInfoState = remember { ScreenInfoState() }

/** Where the UCS log lines go; [logger] in ContentComposables.kt picks one. */
interface UcsLogger {
    fun i(tag: String, message: String)
    fun e(tag: String, message: String)
    fun d(tag: String, message: String)
}

/** Writes the UCS log lines to Logcat. */
class LogcatLogger : UcsLogger {
    override fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun e(tag: String, message: String) {
        Log.e(tag, message)
    }

    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}

/** The theme colour of a help entry's accent. */
@Composable
fun AccentColor.contentColor(): Color = when (this) {
    AccentColor.Lime -> AppTheme.colors.lime
    AccentColor.Violet -> AppTheme.colors.violet
    AccentColor.Coral -> AppTheme.colors.coral
}

/** The fill behind a help entry's icon: its accent, faded (the outline colour in dark mode). */
@Composable
fun AccentColor.containerColor(): Color = pickContainerColor(contentColor())

/** Icon of the help sheet's header badge. */
fun actionRowIcon(): ImageVector = Icons.Outlined.Info

/** Icon of the help sheet's close button. */
fun trailingActionIcon(): ImageVector = Icons.Default.Close

/**
 * The help sheet: its title row with the close button, the description, the hint as the first
 * step, what the screen lets you do, and its sections when it names them.
 */
@Composable
fun ScreenInfoSheetContent(info: ScreenInfo, onDismiss: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        ActionRow(info.title, onDismiss)
        Column(
            modifier = Modifier.padding(horizontal = AppDimens.spaceXLarge).padding(bottom = AppDimens.spaceXLarge),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spaceLarge),
        ) {
            CaptionText(info.description)
            HeaderRow(info.hint)
            ItemList(info.actions)
            val sectionsTitle = info.sectionsTitle
            if (sectionsTitle != null) {
                GroupSection(sectionsTitle, info.sections)
            }
        }
    }
}

/** A progress indicator in the middle of the available space. */
@Composable
fun LoadingContent(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
