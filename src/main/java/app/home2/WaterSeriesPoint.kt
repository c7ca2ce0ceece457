package app.home2

/** One day of the home screen's weekly water chart: the day's share of the goal. */
data class WaterSeriesPoint(val label: String, val fraction: Float)
