/*
 * Draws a rounded, tinted row that responds to taps across its full width, with a label group and
 * a value at opposite ends.
 */
package app.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens

/** A tappable row: an icon and [label] on one side, [value] in [valueColor] on the other. */
@Composable
fun ClickableValueRow(value: String, onClick: () -> Unit, label: String, iconRes: Int, valueColor: Color) {
    // Modifier order matters here. clip comes before background and clickable, so both the fill
    // and the ripple follow the rounded corners. padding comes last, so the touch area includes
    // the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppDimens.cornerMedium))
            .background(AppColors.current.surfaceVariant)
            .clickable(onClick = onClick)
            .padding(AppDimens.fieldPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The inner row keeps the icon and label together, so SpaceBetween separates only this
        // group from the value.
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The accent tint replaces the drawable's own colours. The icon is decorative, with no
            // content description.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = AppColors.current.accent,
            )
            Text(label, color = AppColors.current.textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
        Text(value, color = valueColor, style = MaterialTheme.typography.titleSmall)
    }
}
