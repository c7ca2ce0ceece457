/*
 * Formats chart axis values as text. kind 0 treats the value as a LocalDate and formats it by the
 * state's selected period, while any other kind treats it as a Float and formats it by the
 * selected metric. A value of the other type makes the cast throw ClassCastException.
 */
package app.health.summary

import app.health.ui.HealthMetric
import app.health.ui.HealthMetricsUiState
import app.health.ui.HealthPeriod
import app.util.shared.formatCompactCount
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.time.LocalDate
import kotlin.math.roundToInt

class ChartAxisLabels(private val state: HealthMetricsUiState, private val kind: Int) : (Any) -> String {
    override fun invoke(value: Any): String {
        return when (kind) {
            0 -> {
                val value = value as LocalDate
                when (this.state.selectedPeriod) {
                    HealthPeriod.WEEK -> JalaliDateFormatter.formatChartWeekdayShort(value)
                    HealthPeriod.MONTH -> JalaliDateFormatter.formatChartJalaliDay(value)
                    HealthPeriod.YEAR -> JalaliDateFormatter.formatChartJalaliMonthShort(value)
                }
            }
            else -> {
                val value = value as Float
                when (this.state.selectedMetric) {
                    HealthMetric.STEPS -> "${formatCompactCount(value.roundToInt())} گام"
                    HealthMetric.CALORIES -> "${formatCompactCount(value.roundToInt())} kcal"
                    HealthMetric.SLEEP -> {
                        // Sleep values are read as minutes and rounded first, and zero or less
                        // shows a dash. For example, 449.6 rounds to 450, which is 7 hours and 30
                        // minutes, shown as 7:30 with two-digit minutes.
                        val totalMin = value.roundToInt()
                        if (totalMin <= 0) "—"
                        else {
                            val hours = totalMin / 60
                            val mins = totalMin % 60
                            "${PersianNumberFormatter.formatInt(hours)}:${PersianNumberFormatter.formatTwoDigits(mins)}"
                        }
                    }
                }
            }
        }
    }
}
