package app.home2

/** One day of the home screen's weekly walking chart. */
data class MetricSeriesPoint(val label: String, val value: Float)
