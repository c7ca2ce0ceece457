package app.forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.home2.HomeTab
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.components.BottomBar
import app.ui.hydration2.DailyGlassesSection
import app.ui.hydration2.DailyProgressCard
import app.ui.hydration2.HeaderBar
import app.ui.hydration2.HistoryContent
import app.ui.hydration2.LoadingIndicator
import app.ui.hydration2.PeriodSelector
import app.ui.hydration2.StreakSummary
import app.ui.hydration2.TrackingActivationCard
import app.ui.hydration2.WaterActionButtons
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import hydration.DashboardState

/**
 * The water dashboard: the header (settings once tracking is on), the activation card while it is
 * off, else today's progress, glasses and quick actions (add a cup, undo, a custom amount), the
 * streaks, the week or month history and the motivation line; the home bottom bar under it.
 */
@Composable
fun WaterDashboardContent(
    state: DashboardState,
    onInfoClick: () -> Unit,
    onOpenSettings: () -> Unit,
    onActivate: () -> Unit,
    onAddCup: () -> Unit,
    onRemoveLastCup: () -> Unit,
    onGlassTap: (Int) -> Unit,
    onAddCustomMl: (Int) -> Unit,
    onAnalyticsViewChange: (hydration.HistoryView) -> Unit,
    onPreviousPeriod: () -> Unit,
    onNextPeriod: () -> Unit,
    onTabSelected: (HomeTab) -> Unit,
    onGoHome: () -> Unit,
) {
    var showCustomAmount by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(AppDimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
        ) {
            HeaderBar(onInfoClick, onOpenSettings, state.config.activated)
            val today = state.today
            if (state.isLoading) {
                LoadingIndicator()
            } else if (!state.config.activated) {
                TrackingActivationCard(onActivate, state.isSavingReminderToggle)
            } else {
                if (today != null) {
                    DailyProgressCard(today)
                    DailyGlassesSection(today, onGlassTap)
                }
                WaterActionButtons(onAddCup, onRemoveLastCup, { showCustomAmount = true })
                // This week's days at the goal, and the month's average percent of the goal.
                val monthDays = state.monthlyState.filter { it.inCurrentMonth }
                StreakSummary(
                    state.awards,
                    state.weeklyState.count { it.percentComplete >= 100 },
                    if (monthDays.isEmpty()) 0 else monthDays.sumOf { it.percentComplete.coerceAtMost(100) } / monthDays.size,
                )
                PeriodSelector(state.historyView, onAnalyticsViewChange)
                HistoryContent(state, onPreviousPeriod, onNextPeriod)
                if (state.motivationMessage.isNotEmpty()) {
                    Text(state.motivationMessage, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
        BottomBar(HomeTab.Home, onTabSelected, onGoHome)
    }
    if (showCustomAmount) {
        CustomAmountDialog(
            onConfirm = { ml ->
                onAddCustomMl(ml)
                showCustomAmount = false
            },
            onDismiss = { showCustomAmount = false },
        )
    }
}

/** Asks for an amount in ml; only a positive whole number can be confirmed. */
@Composable
private fun CustomAmountDialog(onConfirm: (Int) -> Unit, onDismiss: () -> Unit) {
    var text by remember { mutableStateOf("") }
    val ml = PersianNumberFormatter.asciiDigitsOnly(text).toIntOrNull()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("\u0645\u0642\u062f\u0627\u0631 \u062f\u0644\u062e\u0648\u0627\u0647") },
        text = {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                label = { Text("\u0645\u06cc\u0644\u06cc\u200c\u0644\u06cc\u062a\u0631") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(onClick = { if (ml != null && ml > 0) onConfirm(ml) }, enabled = ml != null && ml > 0) {
                Text("\u062b\u0628\u062a")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("\u0627\u0646\u0635\u0631\u0627\u0641") }
        },
    )
}
