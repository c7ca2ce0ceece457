/*
 * Holds static helpers for a home screen, with two abstract members left for subclasses.
 * showHomeContent collects the HomeViewModel's uiState and starts its message and lifecycle
 * collectors. It passes the state to HomeContent along with the caller's callbacks, and shows a
 * MessageDialog while the message host holds a message. The other helpers stand alone: a segmented
 * tab row, a seven-day hydration list builder, and a query for the row count changed by the last
 * SQLite write on a connection.
 */
package app.factories

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.sqlite.SQLiteConnection
import app.analytics.TrackScreen
import app.home.HomeViewModel
import app.home2.LoadState
import app.ui.common.MessageDialog
import app.ui.common.rememberMessageHostState
import app.ui.controls.LocalAppNotifier
import app.stats.ui.SegmentTabItem
import app.ui.otp.DigitCodeRow
import app.ui.controls.DigitVisualState
import app.theme.AppDimens
import app.theme.AppTheme
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.features.home.HomeAction
import hydration.DayHydrationStat
import kotlin.math.abs

abstract class HomeScreenContent {

    abstract fun findViewAt(position: Int): View

    abstract fun isReady(): Boolean

    companion object {
        @JvmStatic
        @Composable
        fun showHomeContent(
            onAction: (HomeAction) -> Unit,
            onBack: () -> Unit,
            onSelect: () -> Unit,
            onLoad: (Int) -> Unit,
            onRetry: () -> Unit,
            onNavigate: () -> Unit,
            onDismiss: () -> Unit,
            onRefresh: () -> Unit,
            onClose: () -> Unit,
            viewModel: HomeViewModel
        ) {
            // collectAsState recomposes this function on each new uiState emission, so every read
            // of uiState.value below sees the latest state.
            val uiState = viewModel.uiState.collectAsState()
            val lifecycleOwner = LocalLifecycleOwner.current
            val messageHostState = rememberMessageHostState()
            val notifier = LocalAppNotifier.current

            val homeData = uiState.value.content
            // The second argument is true while any of the dashboard, stats or tips sections is
            // LoadState.Loading, and false once all three have left that state.
            TrackScreen(
                "Home",
                homeData.dashboardState == LoadState.Loading ||
                        homeData.statsState == LoadState.Loading ||
                        homeData.tipsState == LoadState.Loading,
                true
            )
            // The effect is keyed on the view model, so collection restarts only when a different
            // instance is passed, and it is cancelled when this composable leaves composition.
            LaunchedEffect(viewModel) {
                viewModel.collectMessages(notifier)
            }
            // The effect is keyed on the lifecycle owner, so a new owner from LocalLifecycleOwner
            // restarts observation against its lifecycle.
            LaunchedEffect(lifecycleOwner) {
                viewModel.observeLifecycle(lifecycleOwner.lifecycle)
            }

            // The view model's onAction and a lambda that opens the home help message come before
            // the caller's own onAction. That caller callback is forwarded separately and never
            // routed through the view model here.
            HomeContent(
                uiState.value,
                viewModel::onAction,
                { messageHostState.showHomeHelp() },
                onAction,
                onBack,
                onSelect,
                onLoad,
                onRetry,
                onNavigate,
                onDismiss,
                onRefresh,
                onClose
            )

            // The dialog stays while the host holds a message and gets hide as its dismiss
            // callback.
            val message = messageHostState.message
            if (message != null) {
                MessageDialog(message, messageHostState::hide)
            }
        }

        @JvmStatic
        @Composable
        fun showSegmentedSelector(
            options: List<SegmentTabItem>,
            selectedId: String,
            onSelect: (String) -> Unit,
            selectedColor: Color,
            modifier: Modifier = Modifier,
            backgroundColor: Color
        ) {
            // The outer row adds 4dp padding inside its rounded 20dp background and 4dp gaps
            // between tabs.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(backgroundColor)
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Selection is an id match, so duplicate ids highlight together and an unmatched
                // selectedId highlights none.
                options.forEach { item ->
                    val isSelected = item.id == selectedId
                    // weight(1f) gives every option an equal share of the row width, whatever its
                    // label length.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(16.dp))
                            .background(if (isSelected) selectedColor.copy(alpha = 0.14f) else Color.Transparent)
                            .clickable { onSelect(item.id) }
                            .padding(horizontal = 4.dp, vertical = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = item.icon,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = if (isSelected) selectedColor else AppTheme.colors.textSecondary
                        )
                        Text(
                            text = item.label,
                            color = if (isSelected) selectedColor else AppTheme.colors.textSecondary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.labelMedium
                        )
                        // The indicator bar is drawn for every tab but is transparent when
                        // unselected, so all tabs keep the same height.
                        Box(
                            modifier = Modifier
                                .padding(top = 6.dp)
                                .height(3.dp)
                                .fillMaxWidth(0.5f)
                                .clip(RoundedCornerShape(999.dp))
                                .background(if (isSelected) selectedColor else Color.Transparent)
                        )
                    }
                }
            }
        }

        /**
         * Builds seven entries from the start of the range DateUtils.saturdayWeekRange returns for
         * until. Today's key always takes fillTodayWith, even over a stored history value, and
         * days missing from history get 0. For example, with history holding 1500 for the third
         * day's key, todayKey on the fourth day and fillTodayWith 800, the values are 0, 0, 1500,
         * 800, 0, 0, 0. Every entry gets the same target and isCurrentWeek true.
         */
        @JvmStatic
        fun buildHistory(
            history: Map<String, Int>,
            target: Int,
            until: Int,
            fillTodayWith: Int,
            todayKey: String
        ): List<DayHydrationStat> {
            val weekRange = DateUtils.saturdayWeekRange(until)
            // Offsets 0 through 6 give exactly seven consecutive days.
            return (0..6).map { offset ->
                val date = weekRange.start.plusDays(offset.toLong())
                val key = DateUtils.formatLocalDate(date)
                val value = when {
                    key == todayKey -> fillTodayWith
                    history.containsKey(key) -> history.getValue(key)
                    else -> 0
                }
                DayHydrationStat(
                    value = value,
                    target = target,
                    dateKey = key,
                    isCurrentWeek = true
                )
            }
        }

        @JvmStatic
        fun changedRowCount(connection: SQLiteConnection): Int {
            // SQLite's changes() counts rows modified by the most recent INSERT, UPDATE or DELETE
            // on this same connection, so call it right after the write. The use block closes the
            // statement even on an exception.
            connection.prepare("SELECT changes()").use { statement ->
                statement.step()
                // The query returns a single row. Its Long is narrowed with toInt.
                return statement.getLong(0).toInt()
            }
        }
    }
}
