/*
 * Lays out the heart-rate screen from a single HeartRateUiState: a full-screen box stacks a title,
 * a scrolling column of sections and a bottom bar pinned over them. The phase and the final
 * reading decide whether the result or the measuring action is shown, and every button only
 * forwards to a callback from the caller. Apart from the scroll position, the composable keeps no
 * state of its own.
 */
package app.factories

import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.heartrate2.HeaderRow
import app.heartrate2.HistoryList
import app.heartrate2.IconRowComposable
import app.heartrate2.MeasureActionSection
import app.heartrate2.MeasurementContent
import app.heartrate2.ResultContent
import app.heartrate2.SafetyNotice
import app.heartrate2.TitleText
import app.home2.HomeTab
import app.theme.AppDimens
import app.theme.AppTheme
import app.theme.Spacing
import app.ui.components.BottomBar
import heartrate.HeartRatePhase
import heartrate.HeartRateUiState

/**
 * The heart-rate screen's content: the header with its help button, the camera card and the four
 * measuring tips, the measurement card (its button starts in Idle and cancels while measuring) or, once done, the
 * result with its recalculate button, the recent readings and the safety notice, under the home
 * bottom bar.
 */
@Composable
fun HeartRateContent(
    state: HeartRateUiState,
    onInfoClick: () -> Unit,
    onStart: () -> Unit,
    onRecalculate: () -> Unit,
    onPreviewReady: (PreviewView) -> Unit,
    onTabSelected: (HomeTab) -> Unit,
    onGoHome: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        // Box draws its children in order, so the title lies under the scrolling column and the
        // bottom bar.
        TitleText()
        // The status bar padding comes before verticalScroll, so the inset stays fixed while the
        // content scrolls. The bottom padding lets the last items scroll out from under the bar
        // drawn over the column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.screenPadding)
                .padding(bottom = AppDimens.bottomPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.sectionSpacing),
        ) {
            HeaderRow(onInfoClick)
            MeasurementContent(state, onPreviewReady)
            // IntrinsicSize.Min makes the row as tall as its tallest item's minimum height, so the
            // items inside can share one height.
            Row(
                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
            ) {
                IconRowComposable(this, currentComposer, 0)
            }
            // Copying finalBpm to a local value lets the null check below smart-cast it for
            // ResultContent.
            val finalBpm = state.finalBpm
            // The result needs both Done and a reading. A Done state with a null finalBpm falls
            // through to the action section instead.
            if (state.phase == HeartRatePhase.Done && finalBpm != null) {
                ResultContent(finalBpm, onRecalculate = onRecalculate)
            } else {
                // Only Idle gets onStart. Every other phase, including Done without a reading,
                // gets onRecalculate.
                MeasureActionSection(state, if (state.phase == HeartRatePhase.Idle) onStart else onRecalculate)
            }
            HistoryList(state.history)
            SafetyNotice()
        }
        // The bar is aligned to the bottom centre of the Box and drawn after the column, so it
        // stays above the scrolled content.
        BottomBar(null, onTabSelected, onGoHome, Modifier.align(Alignment.BottomCenter))
    }
}
