/*
 * Draws a bordered, tappable row that stands in for a picker field: a tinted drawable icon, then
 * either the chosen text or a greyed placeholder. A helper builds a dp border stroke from an
 * integer width. The row only reports taps through onClick; the caller owns the choice and passes
 * it back as text.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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

/** A [width]dp border in [color] (the event card's outline). */
fun outlineBorder(width: Int, color: Color): BorderStroke = BorderStroke(width.dp, color)

/**
 * A field-like button showing [text], or [placeholder] in the secondary colour while nothing is
 * chosen, after the [leadingIcon] drawable (the event list's province button).
 */
@Composable
fun SelectButton(
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String,
    leadingIcon: Int,
) {
    // One shape is used for both the clip and the border, so the ripple and the outline follow the
    // same rounded corners.
    val shape = RoundedCornerShape(AppDimens.cornerRadius)
    // Modifier order matters here. Clip comes before clickable, so the ripple is cut to the
    // corners. Padding comes after clickable, so the padded area is tappable too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(1.dp, AppColors.current.outline, shape)
            .clickable(onClick = onClick)
            .padding(AppDimens.spacingMd),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.iconSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility reads only the text.
        Icon(painterResource(leadingIcon), null, Modifier.size(20.dp), tint = AppColors.current.primary)
        // Only null counts as no choice. An empty string is shown as it is, in the primary colour,
        // with no placeholder.
        Text(
            text ?: placeholder,
            color = if (text == null) AppColors.current.textSecondary else AppColors.current.textPrimary
        )
    }
}
