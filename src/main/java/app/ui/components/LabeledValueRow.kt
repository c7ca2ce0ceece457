/*
 * Lays out a small card with an icon badge and a coloured label on top and a large value
 * underneath. The caller gives every size and colour. Only the badge's background is worked out
 * here, from color and the current scheme. The surface, border and corner shape come from
 * themedSurface.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.player2.themedSurface
import app.theme.AppDimens
import app.theme.appColors

@Composable
fun LabeledValueRow(
    label: String,
    value: String,
    icon: Int,
    modifier: Modifier,
    color: Color,
    minWidth: Dp,
    verticalPadding: Dp,
    iconSize: Dp,
    badgeSize: Dp,
    backgroundColor: Color,
    borderColor: Color
) {
    // The accent color gets its own container color. Other colors get a translucent tint, which is
    // slightly stronger in the dark theme.
    val iconBackgroundColor = if (color == appColors().accent) {
        appColors().accentContainer
    } else {
        // For example, a fully opaque colour gives the badge 18% opacity in dark mode and 14% in
        // light mode.
        color.copy(alpha = if (appColors().isDark) 0.18f else 0.14f)
    }

    // The surface is applied before the padding, so the padding lies inside the drawn background
    // and border. widthIn sets only a minimum, so long values can widen the card.
    Column(
        modifier = modifier
            .widthIn(min = minWidth)
            .themedSurface(RoundedCornerShape(AppDimens.cornerRadius), color = backgroundColor, borderColor = borderColor)
            .padding(horizontal = AppDimens.horizontalPadding, vertical = verticalPadding)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconBadge(icon, color, null, iconBackgroundColor, iconSize, badgeSize)

            // Start follows layout direction. Under the app theme's right-to-left layout, the
            // badge sits on the right and the gap is on its left.
            Text(
                text = label,
                modifier = Modifier.padding(start = AppDimens.iconSpacing),
                color = color,
                style = MaterialTheme.typography.labelSmall
            )
        }

        // The value is drawn in the primary text colour, not in color, so only the label and badge
        // carry the accent.
        Text(
            text = value,
            modifier = Modifier.fillMaxWidth(),
            color = appColors().textPrimary,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
