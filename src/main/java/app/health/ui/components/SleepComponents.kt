/*
 * The sleep controls of the health screen: a card with the tracking switch, a prompt card shown
 * while tracking is off, and a dialog that edits one night's bedtime and wake time. None of them
 * stores the tracking flag or the saved times. Each reports the user's choice through its
 * callbacks and relies on the caller to change state and redraw or remove it.
 */
package app.health.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.health.ui.SleepEditDialogState
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.components.cardSurface
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter

/** The sleep-tracking switch shown over the sleep metric. */
@Composable
fun SleepSection(enabled: Boolean, accentColor: Color, onToggle: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().cardSurface().padding(AppDimens.cardPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            "ردیابی خواب",
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            style = MaterialTheme.typography.titleMedium,
        )
        // checked follows enabled alone, so the switch only flips after the caller feeds back the
        // new value. onToggle receives the requested state, not the current one.
        Switch(
            checked = enabled,
            onCheckedChange = onToggle,
            colors = SwitchDefaults.colors(checkedTrackColor = accentColor),
        )
    }
}

/** Stands in for the sleep charts while tracking is off, with a button that turns it on. */
@Composable
fun SleepTrackingPrompt(accentColor: Color, onEnable: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth().cardSurface().padding(AppDimens.cardPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing),
    ) {
        Text(
            "برای دیدن نمودار و بینش‌های خواب، ردیابی خواب را فعال کن.",
            color = AppTheme.colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        // The button only calls onEnable and passes no value, so turning tracking on is left to
        // the caller.
        Button(onClick = onEnable, colors = ButtonDefaults.buttonColors(containerColor = accentColor)) {
            Text("فعال‌سازی ردیابی خواب")
        }
    }
}

/**
 * Edits the night that ends on [state]'s wake date: bedtime and wake time, starting from the
 * recorded session (or 22:00 to 07:00). Confirm passes bed hour, bed minute, wake hour and wake
 * minute.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SleepEditDialog(
    state: SleepEditDialogState,
    accentColor: Color,
    onDismiss: (() -> Unit)?,
    onConfirm: ((Int, Int, Int, Int) -> Unit)?,
) {
    // Each picker state reads its initial hour and minute only when it is first created, so a
    // different state arriving while the dialog stays shown does not reset the inputs. With
    // is24Hour, hours run from 0 to 23.
    val bedTime = rememberTimePickerState(state.bedHour, state.bedMinute, is24Hour = true)
    val wakeTime = rememberTimePickerState(state.wakeHour, state.wakeMinute, is24Hour = true)
    // If onDismiss is null, both an outside tap and the cancel button do nothing and the dialog
    // stays shown. If onConfirm is null, the save button does nothing. Neither button removes the
    // dialog itself; it stays until the caller stops composing it.
    AlertDialog(
        onDismissRequest = { onDismiss?.invoke() },
        title = { Text("ثبت خواب " + (JalaliDateFormatter.formatChartJalaliDay(state.wakeDate))) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing)) {
                Text("زمان خواب", color = AppTheme.colors.textSecondary)
                TimeInput(bedTime)
                Text("زمان بیداری", color = AppTheme.colors.textSecondary)
                TimeInput(wakeTime)
            }
        },
        confirmButton = {
            TextButton(onClick = { onConfirm?.invoke(bedTime.hour, bedTime.minute, wakeTime.hour, wakeTime.minute) }) {
                // The picker values are passed as they stand, with no check that wake follows bed.
                // A night from 23:30 to 06:45 reaches onConfirm as 23, 30, 6, 45, so crossing into
                // the next date is left to the caller.
                Text("ذخیره", color = accentColor)
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss?.invoke() }) { Text("انصراف") }
        },
    )
}
