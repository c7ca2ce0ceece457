package app.health.ui

/** The metrics of the health screens; [key] is the route argument of health-metrics/{metric}. */
enum class HealthMetric(val key: String) {
    STEPS("steps"),
    CALORIES("calories"),
    SLEEP("sleep");

    /** The metric as screen analytics name it (HealthMetrics' "Metric"). */
    val analyticsName: String get() = key
}
