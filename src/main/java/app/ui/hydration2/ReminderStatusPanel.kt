/*
 * Provides two small composables behind one (Composer, Int) function object. Kind 0 shows a
 * reminder switch with a status title and an explanation line, and kind 1 shows a FileEntry icon.
 * Both read isActive to choose their text or tint, and payload holds either the switch callback or
 * the entry, depending on which constructor built the instance. invoke forwards the composer and
 * change flags to a content lambda that is built once per instance, so a new state needs a new
 * instance.
 */
package app.ui.hydration2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.model.FileEntry
import app.theme.AppColors
import app.theme.AppDimens

class ReminderStatusPanel private constructor(
    val kind: Int,
    val isActive: Boolean,
    val payload: Any,
) : Function2<Composer, Int, Unit> {

    /**
     * Kind 0: payload must be the (Boolean) -> Unit callback, which branch 0 casts back before
     * handing it to the Switch.
     */
    constructor(onCheckedChange: (Boolean) -> Unit, isActive: Boolean) : this(0, isActive, onCheckedChange)

    /**
     * Kind 1: payload is the FileEntry whose iconRes and label the icon branch reads.
     */
    constructor(entry: FileEntry, isActive: Boolean) : this(1, isActive, entry)

    /**
     * The lambda captures kind, isActive and payload from the constructor. Since these are vals,
     * what it draws stays fixed for the life of the object.
     */
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> {
                val isActive = isActive
                val onCheckedChange = payload as (Boolean) -> Unit
                Column(
                    verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Colours are read from AppColors.current on each composition: a primary
                        // thumb over an accent track when checked, and a muted thumb over the
                        // track colour otherwise.
                        Switch(
                            checked = isActive,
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
                        // The title is one of two fixed strings picked by isActive, drawn in
                        // titleSmall with the primary text colour.
                        Text(
                            if (isActive) "\u067e\u0627\u06cc\u0634 \u0641\u0639\u0627\u0644 \u0627\u0633\u062a"
                            else "\u067e\u0627\u06cc\u0634 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0627\u0633\u062a",
                            color = AppColors.current.textPrimary,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }
                    // The explanation line also changes with isActive, but it uses the muted
                    // colour and bodySmall, so it reads as secondary to the title above it.
                    Text(
                        if (isActive) {
                            "\u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627\u06cc \u0647\u0648\u0634\u0645\u0646\u062f \u062f\u0631 \u0637\u0648\u0644 \u0631\u0648\u0632 \u0628\u0647 \u0634\u0645\u0627 \u06a9\u0645\u06a9 \u0645\u06cc\u200c\u06a9\u0646\u0646\u062f \u0628\u0647 \u0647\u062f\u0641 \u0622\u0628\u06cc\u200c\u062a\u0627\u0646 \u0628\u0631\u0633\u06cc\u062f."
                        } else {
                            "\u0628\u0627 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u06a9\u0631\u062f\u0646\u060c \u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627 \u0645\u062a\u0648\u0642\u0641 \u0645\u06cc\u200c\u0634\u0648\u0646\u062f \u0648 \u062f\u0627\u0634\u0628\u0648\u0631\u062f \u067e\u0627\u06cc\u0634 \u0622\u0628 \u0645\u062e\u0641\u06cc \u0645\u06cc\u200c\u0634\u0648\u062f."
                        },
                        color = AppColors.current.muted,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            else -> {
                // Any kind other than 0 lands here, so payload must be a FileEntry or the cast
                // throws. The icon is 22 dp and is tinted primaryLight when active and muted
                // otherwise.
                val entry = payload as FileEntry
                Icon(
                    painter = painterResource(entry.iconRes),
                    contentDescription = entry.label,
                    modifier = Modifier.size(22.dp),
                    tint = if (isActive)
                        AppColors.current.primaryLight else AppColors.current.muted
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
