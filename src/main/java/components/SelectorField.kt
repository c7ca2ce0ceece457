/*
 * Shows a label, then a clickable rounded row holding the value and an optional trailing icon. The
 * row can be given its own layout direction without changing the label's. Every colour comes from
 * appColors, and the flags switch the fill and border between themed and transparent.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.appColors

/**
 * A labelled field that opens a picker when tapped: the label above, the chosen value (or a
 * placeholder in the secondary colour) in a rounded box, and an optional icon at its end.
 */
@Composable
fun SelectorField(
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String,
    isSelected: Boolean = false,
    isPlaceholder: Boolean = false,
    hasBorder: Boolean = true,
    hasBackground: Boolean = true,
    iconRes: Int? = null,
    layoutDirection: LayoutDirection? = null,
) {
    // One shape serves the clip, the fill and the border, so the ripple and the background follow
    // the same rounded outline.
    val shape = RoundedCornerShape(AppDimens.fieldCorner)
    Column(modifier = modifier) {
        Text(text = label, color = appColors().textSecondary, style = MaterialTheme.typography.labelSmall)
        Spacer(modifier = Modifier.height(AppDimens.extraSmall))
        // Only the row gets the override. A null direction keeps the surrounding one, while
        // LayoutDirection.Ltr inside a right-to-left screen still puts the icon on the right.
        CompositionLocalProvider(LocalLayoutDirection provides (layoutDirection ?: LocalLayoutDirection.current)) {
            // clip comes before background and clickable, so the fill and the ripple stay inside
            // the rounded corners. padding comes after clickable, so the padded area can be tapped
            // as well.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clip(shape)
                    .background(if (hasBackground) appColors().surfaceVariant else Color.Transparent)
                    .border(1.dp, if (!hasBorder) Color.Transparent else if (isSelected) appColors().primary else appColors().border, shape)
                    .clickable(onClick = onClick)
                    .padding(AppDimens.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text all the width the icon leaves, so a long value wraps
                // instead of pushing the icon out of the row.
                Text(
                    text = value,
                    modifier = Modifier.weight(1f),
                    color = if (isPlaceholder) appColors().textSecondary else appColors().textPrimary,
                    style = MaterialTheme.typography.titleSmall
                )
                // The icon is decorative and has no content description. Taps are handled by the
                // row.
                if (iconRes != null) {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = appColors().textSecondary
                    )
                }
            }
        }
    }
}
