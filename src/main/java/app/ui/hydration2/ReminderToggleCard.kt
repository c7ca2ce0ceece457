/*
 * Draws a reminder settings card whose header holds a switch and a sound label, with a sound value
 * row below that appears only while enabled is true. enabled drives the switch state, whether the
 * label group accepts clicks, and whether the value row exists at all. The three callbacks go to
 * separate targets: onCheckedChange to the switch, onClick to the label group and onAction to the
 * value row.
 */
package app.ui.hydration2

import com.quavevex.gam_iran.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.profile.ReminderItem
import app.ui.icons.soundIcon
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.widgets.ClickableValueRow

/**
 * reminderItem is read only for its soundName, and only when enabled is true.
 */
class ReminderToggleCard(
    val enabled: Boolean,
    val reminderItem: ReminderItem,
    val onAction: () -> Unit,
    val onCheckedChange: (Boolean) -> Unit,
    val onClick: () -> Unit,
) : Function2<Composer, Int, Unit> {

    /**
     * Built once at construction from the constructor values, so a change in enabled or
     * reminderItem needs a new ReminderToggleCard.
     */
    private val content: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium)
        ) {
            // SpaceBetween pushes the switch and the clickable label group to opposite ends of the
            // full-width row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // سوئیچ فعال‌سازی یادآور
                Switch(
                    checked = enabled,
                    onCheckedChange = onCheckedChange,
                    thumbContent = null,
                    enabled = false,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppColors.current.primary,
                        checkedTrackColor = AppColors.current.accent,
                        uncheckedThumbColor = AppColors.current.muted,
                        uncheckedTrackColor = AppColors.current.track,
                    ),
                )

                // فقط وقتی یادآور فعال است قابل کلیک است
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(enabled = enabled, onClick = onClick)
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // متن عنوان
                    Text(
                        "\u067e\u062e\u0634 \u0635\u062f\u0627",
                        color = AppColors.current.textPrimary,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // The icon reuses the label text as its content description and is tinted with
                    // the accent colour, matching the switch's checked track.
                    Icon(
                        imageVector = soundIcon,
                        contentDescription = "\u067e\u062e\u0634 \u0635\u062f\u0627",
                        tint = AppColors.current.accent
                    )
                }
            }
            // اگر یادآور فعال است، اطلاعات آن نمایش داده شود.
            if (enabled) {
                // When enabled is false this row is left out of the composition entirely rather
                // than hidden. Otherwise it shows soundName with the fixed label and the ic_sound
                // icon, and tapping it calls onAction.
                ClickableValueRow(
                    value = reminderItem.soundName,
                    onClick = onAction,
                    label = "\u0635\u062f\u0627\u06cc \u0627\u0639\u0644\u0627\u0646",
                    iconRes = R.drawable.ic_sound,
                    valueColor = AppColors.current.highlight,
                )
            }
        }
    }

    // بدنه‌ی composable با composer و پرچم‌های داده‌شده اجرا می‌شود.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
