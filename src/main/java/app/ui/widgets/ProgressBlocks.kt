/*
 * Provides two progress widgets that use the same theme colours: a card with a text header,
 * caller-supplied trailing content and a linear bar, and a ring with a percentage label. Both
 * switch from the primary colour to the success colour only through the goalReached flag they are
 * given. Neither works it out from the values.
 */
package app.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.components.cardSurface
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

/**
 * A card with [title] and [subtitle], [trailing] beside them and a bar filled to [progress]
 * (0 to 1); the bar turns to the success colour once [goalReached]. [percent] is what the bar
 * stands for, as the caller shows it in [trailing].
 */
@Composable
fun ProgressIndicatorBlock(
    title: String,
    subtitle: String,
    percent: Int,
    progress: Float,
    goalReached: Boolean,
    trailing: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().cardSurface().padding(AppDimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs)) {
                Text(text = title, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleMedium)
                Text(text = subtitle, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            // SpaceBetween pushes trailing to the row's far end, away from the title column.
            trailing()
        }
        // The lambda clamps the value when it is read, so anything below 0 draws an empty bar and
        // anything above 1 a full one. percent does not affect the bar.
        LinearProgressIndicator(
            progress = { progress.coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth(),
            color = if (goalReached) AppTheme.colors.success else AppTheme.colors.primary,
            trackColor = AppTheme.colors.track,
        )
    }
}

/** A ring filled to [percent] (of 100) with the percent in its middle, [size] and [strokeWidth] in dp. */
@Composable
fun CircularProgressIndicatorBlock(percent: Int, size: Int = 64, strokeWidth: Int = 6, goalReached: Boolean = false) {
    // The Box and the ring share size.dp, so the label sits centred inside the ring.
    Box(modifier = Modifier.size(size.dp), contentAlignment = Alignment.Center) {
        // percent is divided by 100 and clamped. Example: 45 gives 0.45, 150 draws a full ring and
        // -5 an empty one.
        CircularProgressIndicator(
            progress = { (percent / 100f).coerceIn(0f, 1f) },
            modifier = Modifier.size(size.dp),
            color = if (goalReached) AppTheme.colors.success else AppTheme.colors.primary,
            strokeWidth = strokeWidth.dp,
            trackColor = AppTheme.colors.track,
        )
        // The label shows the raw, unclamped percent through PersianNumberFormatter, followed by a
        // fixed suffix character.
        Text(
            text = PersianNumberFormatter.formatInt(percent) + "\u066a",
            color = AppTheme.colors.textPrimary,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
