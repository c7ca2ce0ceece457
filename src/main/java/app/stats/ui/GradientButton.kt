/*
 * Renders a full-width 56dp button whose look and clickability follow a HeartRateState plus a
 * separate loading flag. An enabled, non-loading button gets a gradient fill with a coloured
 * shadow, while disabled or loading buttons get an outlined or muted fill. One remembered
 * interaction source feeds the press state into a 1dp sink animation and a smaller shadow. A
 * translucent glow box is drawn 8dp below the button whenever it can be clicked. The content is
 * chosen by state alone: Loading shows a spinner with the content description, and every other
 * state shows an optional icon with the text.
 */
package app.stats.ui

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
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui.controls.HeartRateState
import app.theme.Dimens
import y6.appColors
import y6.defaultAppColors

/* --------------------------- GradientButton --------------------------- */
@Composable
fun gradientButton(
	text: String,
	state: HeartRateState,
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	brush: Brush = Brush.horizontalGradient(listOf(appColors.gradientStart, appColors.gradientEnd)),
	containerColor: Color = appColors.gradientStart,
	contentDescription: String = text,
	icon: ImageVector? = null,
	loading: Boolean = false,
) {
	// Only Enabled counts here, so Loading and Disabled both get no click handler, no press sink
	// and no pressed shadow.
	val isEnabled = state == HeartRateState.Enabled
	// Remembered so the same source survives recomposition; passing it to clickable below is what
	// lets collectIsPressedAsState see presses.
	val interactionSource = remember { MutableInteractionSource() }
	val isPressed by interactionSource.collectIsPressedAsState()
	// The button sinks slightly while it is pressed
	val pressOffset by animateDpAsState(
		targetValue = if (isPressed && isEnabled) 1.dp else 0.dp,
		label = "gradientButtonPress"
	)
	// This flag only gates the glow layer, while clicks are gated by isEnabled. State Loading with
	// loading false therefore shows the glow but takes no clicks.
	val canClick = !loading && (state == HeartRateState.Enabled || state == HeartRateState.Loading)
	// The outlined loading style applies unless the state is Disabled, and the Disabled style wins
	// whenever state is Disabled, whatever the loading flag is.
	val finalModifier =
		if (loading && state != HeartRateState.Disabled) {
			Modifier
				.clip(defaultModifier)
				.border(1.dp, appColors.border, defaultModifier)
				.background(appColors.outlinedBackground, defaultModifier)
		} else if (state == HeartRateState.Disabled) {
			Modifier
				.clip(defaultModifier)
				.border(1.dp, containerColor.copy(alpha = 0.35f), defaultModifier)
				.background(appColors.disabledBackground, defaultModifier)
		} else if (loading) {
			Modifier
				.clip(defaultModifier)
				.border(1.dp, appColors.border, defaultModifier)
				.background(appColors.outlinedBackground, defaultModifier)
		} else {
			// The shadow comes before clip so it can spread outside the rounded shape. Its
			// elevation drops from 16dp to 10dp while the enabled button is pressed.
			Modifier
				.shadow(
					elevation = if (isPressed && isEnabled) 10.dp else 16.dp,
					shape = defaultModifier,
					ambientColor = containerColor,
					spotColor = containerColor
				)
				.clip(defaultModifier)
				.background(brush, defaultModifier)
		}
	val defaultTextColor = defaultAppColors.content
	// Loading and Disabled use the theme's content colour, while the normal gradient button uses
	// the default palette's content colour, which also tints the ripple.
	val textColor =
		if (loading) {
			appColors.content
		} else if (state == HeartRateState.Disabled) {
			appColors.content
		} else {
			defaultTextColor
		}
	Box(
		modifier = modifier.fillMaxWidth(),
		contentAlignment = Alignment.TopCenter
	) {

		// Glow layer drawn below the button
		if (canClick) {
			// The glow follows pressOffset plus a fixed 8dp, so it sinks together with the button
			// and stays peeking out below it.
			Box(
				modifier = Modifier
					.fillMaxWidth()
					.height(56.dp)
					.offset(y = pressOffset + 8.dp)
					.shadow(
						elevation = 24.dp,
						shape = defaultModifier,
						ambientColor = containerColor.copy(alpha = 0.55f),
						spotColor = containerColor
					)
					.clip(defaultModifier)
					.background(containerColor.copy(alpha = 0.35f))
					.alpha(0.7f)
			)
		}

		// finalModifier's clip comes before clickable, so the ripple is bounded by the rounded
		// shape, and the offset moves both the drawing and the touch area.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.height(56.dp)
				.offset(y = pressOffset)
				.then(finalModifier)
				.then(
					if (isEnabled) {
						Modifier.clickable(
							interactionSource = interactionSource,
							indication = ripple(color = defaultTextColor.copy(alpha = 0.12f)),
							onClick = onClick
						)
					} else {
						Modifier
					}
				),
			contentAlignment = Alignment.Center
		) {
			// Switching on state rather than loading means loading=true with state Enabled keeps
			// the icon and text and only swaps to the outlined style.
			when (state) {
				HeartRateState.Loading -> {
					Row(
						horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
						verticalAlignment = Alignment.CenterVertically
					) {
						CircularProgressIndicator(
							modifier = Modifier.size(22.dp),
							color = textColor,
							strokeWidth = 2.dp
						)
						// While loading, the label is contentDescription, which defaults to text.
						Text(
							text = contentDescription,
							color = textColor,
							style = MaterialTheme.typography.labelLarge
						)
					}
				}

				else -> {
					Row(
						horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
						verticalAlignment = Alignment.CenterVertically
					) {
						if (icon != null) {
							// The icon carries no description of its own because the adjacent Text
							// already supplies the label.
							Icon(
								imageVector = icon,
								contentDescription = null,
								modifier = Modifier.size(18.dp),
								tint = textColor
							)
						}

						Text(
							text = text,
							color = textColor,
							style = MaterialTheme.typography.labelLarge
						)
					}
				}
			}
		}
	}
}
