package app.home

import app.home2.WaterSeriesPoint
import hydration.HydrationChartPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChartDataLoad(private val owner: HomeViewModel) {
    suspend fun run() {
        val summary =
            withContext(Dispatchers.IO) {
                SessionFetch().run()
            }
        // The goal is floored at 1 and each day's share clamped to 0..1, as the home water card shows them.
        owner.updateState {
            it.copy(
                waterGlasses = summary.glasses,
                waterGoal = maxOf(1, summary.goalGlasses),
                waterWeeklyChart = summary.weeklyChart.map { point ->
                    point as HydrationChartPoint
                    WaterSeriesPoint(point.dayKey, point.fraction.coerceIn(0f, 1f))
                },
            )
        }
    }
}
