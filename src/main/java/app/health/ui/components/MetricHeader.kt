/*
 * The header of the metric page: a radial glow in the selected metric's colour, a title row with a
 * help button, and a row of metric chips. Each chip reads its colour, icon and title from
 * getUnitMeta. The selector only reports taps through onSelect, so which metric is selected stays
 * with the caller.
 */
package app.health.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.health.ui.HealthMetric
import app.metrics.getUnitMeta
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.components.InfoButton

/** The soft glow of the selected metric's colour behind the top of the screen. */
@Composable
fun MetricBlob(color: State<Color>, modifier: Modifier = Modifier) {
    // color is a State read inside the draw lambda, so a new colour only redraws this Canvas
    // instead of recomposing MetricBlob.
    Canvas(modifier.fillMaxWidth().height(320.dp)) {
        // The circle is centred on the top edge at 80% of the width, with a radius of 70% of the
        // width. On a 1000px-wide canvas that puts the centre at (800, 0) with radius 700, so the
        // glow fades from 35% alpha at the centre to transparent 700px away, reaching x = 100 on
        // the left.
        val radius = size.width * 0.7f
        drawCircle(
            brush = Brush.radialGradient(
                listOf(color.value.copy(alpha = 0.35f), Color.Transparent),
                center = Offset(size.width * 0.8f, 0f),
                radius = radius,
            ),
            radius = radius,
            center = Offset(size.width * 0.8f, 0f),
        )
    }
}

/** The screen's title (the selected metric's) and its help button. */
@Composable
fun MetricTopBar(title: String, onInfoClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().padding(top = AppDimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the info button leaves, which keeps the button
        // at the row's end; a long title wraps instead of pushing it out.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            style = MaterialTheme.typography.headlineSmall,
        )
        InfoButton(onInfoClick)
    }
}

/** One chip per metric (steps, calories, sleep); the selected one is filled with its colour. */
@Composable
fun MetricSelector(
    selected: HealthMetric,
    onSelect: (HealthMetric) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
    ) {
        // Chips follow the enum's declaration order, one per HealthMetric entry, and each has
        // weight 1f so the three share the width equally.
        HealthMetric.entries.forEach { metric ->
            val meta = metric.getUnitMeta()
            val isSelected = metric == selected
            // Tapping the chip that is already selected still calls onSelect; in
            // HealthMetricsScreen that resets to the current period and refreshes. The modifier
            // order matters here. Clipping before background and clickable keeps the fill and the
            // ripple inside the rounded shape, and padding after clickable keeps the padded area
            // touchable.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (isSelected) meta.color.copy(alpha = 0.2f) else AppTheme.colors.surface)
                    .clickable(role = Role.Tab) { onSelect(metric) }
                    .padding(vertical = AppDimens.spacingSmall),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs),
            ) {
                Image(painterResource(meta.icon), contentDescription = null, modifier = Modifier.size(28.dp))
                Text(
                    text = meta.title,
                    color = if (isSelected) meta.color else AppTheme.colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}
