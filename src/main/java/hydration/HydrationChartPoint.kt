/*
 * Pairs a day key with a fraction for one chart point.
 */
package hydration

data class HydrationChartPoint(
    val dayKey: String,
    val fraction: Float
)
