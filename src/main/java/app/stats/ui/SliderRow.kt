/*
 * Lays out a plus button, a slider and a minus button in one row for adjusting a GoalRange. Each
 * change is reported through onChange as the GoalRange returned by stepUp, withFraction or
 * stepDown.
 */
package app.stats.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.appColors
import app.ui.components.IconActionButton
import com.quavevex.gam_iran.R

/**
 * The row holds no state of its own. The slider position comes from fraction, not from item, so
 * unless the caller feeds back an updated fraction, the thumb returns to its old spot.
 */
@Composable
private fun SliderRow(
    item: GoalRange,
    tint: Color,
    index: Int,
    fraction: Float,
    onChange: (GoalRange) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(vertical = AppDimens.extraSmall),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.medium)
    ) {
        IconActionButton(
            iconRes = R.drawable.ic_plus,
            onClick = { onChange(item.stepUp(index)) }
        )
        // The Slider's default range is 0 to 1, so the dragged value reaches withFraction as a raw
        // fraction, and the displayed value is clamped to the same range.
        Slider(
            value = fraction.coerceIn(0f, 1f),
            onValueChange = { onChange(item.withFraction(it)) },
            modifier = Modifier.weight(1f).height(48.dp),
            colors = SliderDefaults.colors(
                thumbColor = tint,
                activeTrackColor = tint,
                inactiveTrackColor = appColors().track
            )
        )
        IconActionButton(
            iconRes = R.drawable.ic_minus,
            onClick = { onChange(item.stepDown(index)) }
        )
    }
}
