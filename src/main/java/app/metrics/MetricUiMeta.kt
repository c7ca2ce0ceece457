/*
 * Maps each HealthMetric to its display metadata. The data class bundles a theme colour, a
 * drawable icon, a raw animation, a title and a unit string, and the composable extension builds a
 * fresh bundle per metric.
 */
package app.metrics

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.health.ui.HealthMetric
import app.theme.AppTheme
import com.quavevex.gam_iran.R

/** How a health metric shows: its colour, icon, animation, title and unit. */
data class MetricUiMeta(
    val color: Color,
    @DrawableRes val icon: Int,
    @RawRes val animation: Int,
    val title: String,
    val unit: String,
)

@Composable
fun HealthMetric.getUnitMeta(): MetricUiMeta {
    return when (this) {
        HealthMetric.STEPS -> MetricUiMeta(
            AppTheme.colors.primary,
            R.drawable.ic_footsteps,
            R.raw.steps,
            "گام\u200cها",
            "گام"
        )
        // The unit here is a Latin "kcal" string, unlike the other two units.
        HealthMetric.CALORIES -> MetricUiMeta(
            AppTheme.colors.caloriesAccent,
            R.drawable.ic_fire,
            R.raw.calories,
            "کالری",
            "kcal"
        )
        // Title and unit are the same string for this metric.
        HealthMetric.SLEEP -> MetricUiMeta(
            AppTheme.colors.sleepAccent,
            R.drawable.ic_moon,
            R.raw.sleep,
            "خواب",
            "خواب"
        )
    }
}
