/*
 * Draws a full-width, 56dp-tall, pill-shaped action button whose look, content and clickability
 * follow a HeartRateState. A single remembered interaction source reports presses, and these drive
 * a 1dp animated sink and a lower shadow. Only the Enabled state attaches a click handler, so
 * pressing has no visual effect in any other state. When the theme's ripple flag is set and the
 * state is Enabled or Loading, a translucent glow slab is drawn behind the button and shifted 8dp
 * lower.
 */
package app.ui.controls

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens
import com.quavevex.gam_iran.R

/**
 * CircleShape rounds each corner by half the smaller side, so on the wide 56dp box it yields a
 * pill with fully rounded ends; clip, border, background and shadow all share it.
 */
val ButtonShape = CircleShape

@Composable
fun ActionButton(
    label: String,
    state: HeartRateState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    caption: String = label,
    text: String = label,
    showIcon: Boolean = true,
    iconRes: Int? = null,
) {
    // Only Enabled is clickable; Loading and every other state keep the filled primary surface but
    // get no click handler.
    val enabled     = state == HeartRateState.Enabled
    // Remembered so the same source survives recomposition; it only emits presses once clickable
    // uses it, so pressed stays false whenever the button is not Enabled.
    val interaction = remember { MutableInteractionSource() }
    val pressed     by interaction.collectIsPressedAsState()

    // The button sinks slightly while it is held down.
    val pressOffset by animateDpAsState(
        targetValue = if (pressed && enabled) 1.dp else 0.dp,
        label       = "buttonPress"
    )

    val colors = AppColors.current
    // Example: with the ripple flag on, Loading still shows the glow, while Disabled never does
    // whatever the flag says.
    val overlay = colors.ripple && (enabled || state == HeartRateState.Loading)

    // Disabled gets a flat outlined surfaceVariant look; all other states get the primary fill
    // with a primary-tinted shadow, which drops from 16dp to 10dp while an Enabled button is held.
    val surface = when (state) {
        HeartRateState.Disabled -> Modifier
            .clip(ButtonShape)
            .border(1.dp, colors.primary.copy(alpha = 0.35f), ButtonShape)
            .background(colors.surfaceVariant, ButtonShape)
        else -> Modifier
            .shadow(
                elevation    = if (pressed && enabled) 10.dp else 16.dp,
                shape        = ButtonShape,
                ambientColor = colors.primary,
                spotColor    = colors.primary
            )
            .clip(ButtonShape)
            .background(colors.primary, ButtonShape)
    }

    val contentColor = when (state) {
        HeartRateState.Disabled -> colors.disabledText
        else                    -> colors.onPrimary
    }

    // Both children align to BottomCenter, and the glow is emitted first, so it paints underneath
    // the button in the same spot.
    Box(
        modifier         = modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Translucent glow slab drawn below the button.
        if (overlay) {
            // The slab matches the button's height and follows pressOffset plus 8dp, so it stays
            // 8dp below the button as it sinks, for example at 9dp while pressed.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .offset(y = pressOffset + 8.dp)
                    .shadow(
                        elevation    = 24.dp,
                        shape        = ButtonShape,
                        ambientColor = colors.primary.copy(alpha = 0.55f),
                        spotColor    = colors.primary
                    )
                    .clip(ButtonShape)
                    .background(colors.primary.copy(alpha = 0.35f))
                    .alpha(0.7f)
            )
        }
        // Offset comes before the surface chain, so the shadow, clip and background move together
        // when pressed.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .offset(y = pressOffset)
                .then(surface)
                .then(
                    if (enabled) {
                        // Because it follows the clip in the chain, the ripple is confined to the
                        // pill shape.
                        Modifier.clickable(
                            interactionSource = interaction,
                            indication        = ripple(color = colors.onPrimary.copy(alpha = 0.12f)),
                            onClick           = onClick
                        )
                    } else {
                        Modifier
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The state picks which label parameter is shown, and each one defaults to label.
            when (state) {
                // Loading replaces any icons with a 22dp spinner and shows caption instead of
                // label.
                HeartRateState.Loading -> Row(
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing),
                    verticalAlignment     = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(
                        modifier    = Modifier.size(22.dp),
                        color       = contentColor,
                        strokeWidth = 2.dp
                    )
                    Text(
                        text  = caption,
                        color = contentColor,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                HeartRateState.Enabled,
                HeartRateState.Disabled -> Row(
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing),
                    verticalAlignment     = Alignment.CenterVertically
                ) {
                    // The optional leading icon appears in both Enabled and Disabled, tinted with
                    // the state's content color.
                    if (iconRes != null) {
                        Icon(
                            painter            = painterResource(iconRes),
                            contentDescription = null,
                            modifier           = Modifier.size(18.dp),
                            tint               = contentColor
                        )
                    }
                    Text(
                        text  = label,
                        color = contentColor,
                        style = MaterialTheme.typography.labelLarge
                    )
                    // The trailing undo icon needs both showIcon and Enabled, so a Disabled button
                    // never shows it even when showIcon is true.
                    if (showIcon && state == HeartRateState.Enabled) {
                        Icon(
                            painter            = painterResource(R.drawable.ic_undo),
                            contentDescription = null,
                            modifier           = Modifier.size(16.dp),
                            tint               = contentColor
                        )
                    }
                }
                else -> Row(
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing),
                    verticalAlignment     = Alignment.CenterVertically
                ) {
                    // Any state other than Loading, Enabled or Disabled shows a check icon with
                    // the text parameter.
                    Icon(
                        painter            = painterResource(R.drawable.ic_check_circle),
                        contentDescription = null,
                        modifier           = Modifier.size(18.dp),
                        tint               = contentColor
                    )
                    Text(
                        text  = text,
                        color = contentColor,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}
