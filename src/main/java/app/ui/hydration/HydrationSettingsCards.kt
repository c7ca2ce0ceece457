/*
 * Builds each settings card inside a shared rounded frame and reports every user action upward
 * through callbacks. None of the cards keeps state of its own, so each one shows whatever config
 * or values the caller passes on the next recomposition. Values go back up as numbers (goal in ml,
 * an hour from 0 to 23, an interval in minutes or steps) or as a raw mode string. Shown numbers
 * are formatted through PersianNumberFormatter. The two hydration2 panels are built from the
 * card's arguments and drawn inside the frame's column.
 */
package app.ui.hydration

import com.quavevex.gam_iran.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.profile.ReminderItem
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.hydration2.ReminderStatusPanel
import app.ui.hydration2.ReminderToggleCard
import app.ui.widgets.ClickableValueRow
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import hydration.HydrationConfig
import hydration.HydrationDefaults
import hydration.ReminderMode
import hydration.SoundOption
import kotlin.math.roundToInt

// The cards of the hydration settings screen (HydrationHelpers.HydrationSettingsScreen), top to
// bottom. The activation and sound cards draw the content lambdas ReminderStatusPanel (kind 0) and
// ReminderToggleCard.

/** The rounded card frame every settings card sits in. */
@Composable
private fun SettingsCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The same shape goes to clip and to the border, so the background and the outline share their
    // corners.
    val shape = RoundedCornerShape(AppDimens.cardCorner)
    // Clip runs before background and border, and padding runs last, so the content sits inside
    // the outline. Each card fills the width and spaces its children by spacingMedium.
    Column(
        modifier = modifier.fillMaxWidth()
            .clip(shape)
            .background(AppColors.current.cardBackground)
            .border(1, shape)
            .padding(AppDimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
        content = content,
    )
}

/**
 * This overload of border takes an Int width and reads cardBorder from the theme. It is composable
 * because AppColors.current is read during composition. SettingsCard's border(1, shape) resolves
 * to it, which gives a 1dp outline.
 */
@Composable
private fun Modifier.border(width: Int, shape: RoundedCornerShape): Modifier =
    border(androidx.compose.ui.unit.Dp(width.toFloat()), AppColors.current.cardBorder, shape)

@Composable
private fun CardTitle(text: String) {
    Text(text, color = AppColors.current.textPrimary, style = MaterialTheme.typography.titleSmall)
}

/** Tracking on/off: the switch and the two-line status of ReminderStatusPanel kind 0. */
@Composable
fun ActivationCard(activated: Boolean, onToggle: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // The status panel receives the toggle callback and the current activated state; the card only
    // frames it.
    SettingsCard(modifier) {
        ReminderStatusPanel(onToggle, activated).invoke(currentComposer, 0)
    }
}

/** The daily goal in ml: a slider from 500 to 4000 in steps of 100 and the preset goals. */
@Composable
fun DailyGoalCard(config: HydrationConfig, onGoalChange: (Int) -> Unit, onGoalPreset: (Int) -> Unit, modifier: Modifier = Modifier) {
    SettingsCard(modifier) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            CardTitle("\u0647\u062f\u0641 \u0631\u0648\u0632\u0627\u0646\u0647")
            // The current goal is shown beside the title, formatted through PersianNumberFormatter
            // and followed by a fixed suffix.
            Text(
                PersianNumberFormatter.formatInt(config.goalMl) + " \u0645\u06cc\u0644\u06cc\u200c\u0644\u06cc\u062a\u0631",
                color = AppColors.current.primary,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        // The range spans 3500 ml, and 34 inner stops split it into 35 intervals of 100 ml. The
        // reported value is still rounded to the nearest 100, so a float such as 1199.98 is sent
        // as 1200.
        Slider(
            value = config.goalMl.toFloat(),
            onValueChange = { onGoalChange((it / 100f).roundToInt() * 100) },
            valueRange = 500f..4000f,
            steps = 34,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)) {
            // Each preset is cast to Int. Its chip is selected only when it equals goalMl exactly,
            // so a slider goal that matches no preset leaves every chip unselected.
            HydrationDefaults.glassGoalOptions.forEach { preset ->
                val ml = preset as Int
                FilterChip(
                    selected = config.goalMl == ml,
                    onClick = { onGoalPreset(ml) },
                    label = { Text(PersianNumberFormatter.formatInt(ml)) },
                )
            }
        }
    }
}

/** The cup size (tap to pick another) and about how many cups the goal takes. */
@Composable
fun CupSizeCard(cupMl: Int, cupsPerDay: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    SettingsCard(modifier) {
        // Tapping the row only calls onClick; this card does not pick a new size itself.
        ClickableValueRow(
            value = PersianNumberFormatter.formatInt(cupMl) + " \u0645\u06cc\u0644\u06cc\u200c\u0644\u06cc\u062a\u0631",
            onClick = onClick,
            label = "\u062d\u062c\u0645 \u0647\u0631 \u0644\u06cc\u0648\u0627\u0646",
            iconRes = R.drawable.ic_glass,
            valueColor = AppColors.current.highlight,
        )
        // cupsPerDay comes from the caller and is shown as given; it is not computed from cupMl
        // here.
        Text(
            "\u062d\u062f\u0648\u062f " + PersianNumberFormatter.formatInt(cupsPerDay) + " \u0644\u06cc\u0648\u0627\u0646 \u062f\u0631 \u0631\u0648\u0632",
            color = AppColors.current.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** The reminder window, "HH:mm" to "HH:mm"; each end moves by whole hours (the callbacks get the hour). */
@Composable
fun ReminderTimeRangeCard(fromTime: String, toTime: String, onFromChange: (Int) -> Unit, onToChange: (Int) -> Unit, modifier: Modifier = Modifier) {
    SettingsCard(modifier) {
        CardTitle("\u0628\u0627\u0632\u0647 \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc")
        // Both ends use the same row. Each reports only its new hour, and the caller rebuilds the
        // time string.
        HourRow("\u0627\u0632", fromTime, onFromChange)
        HourRow("\u062a\u0627", toTime, onToChange)
    }
}

@Composable
private fun HourRow(label: String, time: String, onHourChange: (Int) -> Unit) {
    // Only the part before the colon is read, so "07:30" gives 7. Text without a parsable hour
    // falls back to 0. The minutes in the string are never shown.
    val hour = time.substringBefore(':').toIntOrNull() ?: 0
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = AppColors.current.textSecondary, style = MaterialTheme.typography.bodyMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium), verticalAlignment = Alignment.CenterVertically) {
            // Minus wraps backwards through midnight: (0 + 23) % 24 gives 23. Adding 23 instead of
            // subtracting 1 keeps the result non-negative.
            Text("\u2212", modifier = Modifier.clickable { onHourChange((hour + 23) % 24) }.padding(AppDimens.spacingSmall))
            // The hour is shown as two digits followed by a fixed minutes suffix, which matches
            // the whole-hour steps.
            Text(PersianNumberFormatter.formatTwoDigits(hour) + ":\u06f0\u06f0", color = AppColors.current.textPrimary)
            // Plus wraps forward: 23 becomes (23 + 1) % 24 = 0.
            Text("+", modifier = Modifier.clickable { onHourChange((hour + 1) % 24) }.padding(AppDimens.spacingSmall))
        }
    }
}

/** Reminders on/off, by time or by activity, and the interval of the chosen mode. */
@Composable
fun ReminderModeCard(
    config: HydrationConfig,
    onRemindersToggle: (Boolean) -> Unit,
    onModeChange: (String) -> Unit,
    onTimeIntervalChange: (Int) -> Unit,
    onStepIntervalChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    SettingsCard(modifier) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Switch(checked = config.remindersEnabled, onCheckedChange = onRemindersToggle)
            CardTitle("\u06cc\u0627\u062f\u0622\u0648\u0631 \u0646\u0648\u0634\u06cc\u062f\u0646 \u0622\u0628")
        }
        // With reminders off, the mode and interval rows are hidden. The config keeps their
        // values, so they return when reminders are switched on again.
        if (config.remindersEnabled) {
            Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)) {
                // Mode chips send the mode's raw string rather than the enum; the screen parses it
                // back.
                FilterChip(
                    selected = config.mode == ReminderMode.TIME,
                    onClick = { onModeChange(ReminderMode.TIME.raw) },
                    label = { Text("\u0632\u0645\u0627\u0646\u06cc") },
                )
                FilterChip(
                    selected = config.mode == ReminderMode.ACTIVITY,
                    onClick = { onModeChange(ReminderMode.ACTIVITY.raw) },
                    label = { Text("\u0628\u0631 \u0627\u0633\u0627\u0633 \u0641\u0639\u0627\u0644\u06cc\u062a") },
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)) {
                // Only TIME shows minute intervals. Any other mode falls to the else branch and
                // shows step counts from largeGoalOptions.
                if (config.mode == ReminderMode.TIME) {
                    HydrationDefaults.durationOptions.forEach { option ->
                        val minutes = option as Int
                        // A chip is selected when its value equals the stored interval, and each
                        // chip sets only the interval of its own mode.
                        FilterChip(
                            selected = config.timeInterval == minutes,
                            onClick = { onTimeIntervalChange(minutes) },
                            label = { Text(PersianNumberFormatter.formatInt(minutes) + " \u062f\u0642\u06cc\u0642\u0647") },
                        )
                    }
                } else {
                    HydrationDefaults.largeGoalOptions.forEach { option ->
                        val steps = option as Int
                        FilterChip(
                            selected = config.stepInterval == steps,
                            onClick = { onStepIntervalChange(steps) },
                            label = { Text(PersianNumberFormatter.formatInt(steps) + " \u06af\u0627\u0645") },
                        )
                    }
                }
            }
        }
    }
}

/** Reminder sound on/off, the chosen sound (tap to pick another) and a tap on the title to hear it. */
@Composable
fun ReminderSoundCard(
    soundOn: Boolean,
    sound: SoundOption,
    onToggle: (Boolean) -> Unit,
    onPick: () -> Unit,
    onPreview: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SettingsCard(modifier) {
        // The sound panel receives, in this order: the on state, the sound's label wrapped as a
        // ReminderItem, and the pick, toggle and preview callbacks.
        ReminderToggleCard(soundOn, ReminderItem(sound.label), onPick, onToggle, onPreview).invoke(currentComposer, 0)
    }
}

/** The closing note under the settings cards. */
@Composable
fun HydrationInfoFooter(modifier: Modifier = Modifier) {
    // The footer fills the width with small vertical padding and sits outside any card frame.
    Text(
        "\u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627 \u0641\u0642\u0637 \u062f\u0631 \u0628\u0627\u0632\u0647 \u0632\u0645\u0627\u0646\u06cc \u0627\u0646\u062a\u062e\u0627\u0628\u200c\u0634\u062f\u0647 \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc\u200c\u0634\u0648\u0646\u062f.",
        modifier = modifier.fillMaxWidth().padding(vertical = AppDimens.spacingSmall),
        color = AppColors.current.textSecondary,
        style = MaterialTheme.typography.bodySmall,
    )
}
