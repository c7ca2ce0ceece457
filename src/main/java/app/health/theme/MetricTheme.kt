package app.health.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.health.ui.HealthMetric
import app.health.ui.MetricVisualTheme
import app.metrics.getUnitMeta

/**
 * The health screen's look for [metric]: its colour, icon, animation, title and unit, as the
 * dashboard shows the metric (getUnitMeta).
 */
@Composable
fun rememberMetricTheme(metric: HealthMetric): MetricVisualTheme {
    val meta = metric.getUnitMeta()
    return remember(meta) { MetricVisualTheme(meta.color, meta.icon, meta.animation, meta.title, meta.unit) }
}

/** The unfilled part of the goal ring: the accent, faint. */
val MetricVisualTheme.trackColor: Color get() = accentColor.copy(alpha = 0.18f)

/** The insight card's background: the accent, fainter still. */
val MetricVisualTheme.insightColor: Color get() = accentColor.copy(alpha = 0.12f)

/** The metric's icon. */
val MetricVisualTheme.icon: Painter
    @Composable get() = painterResource(iconRes)
