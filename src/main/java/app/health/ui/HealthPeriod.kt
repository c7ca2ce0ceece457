package app.health.ui

/** The chart periods of the health screens: a Saturday week, a Jalali month or a Jalali year. */
enum class HealthPeriod {
    WEEK,
    MONTH,
    YEAR,
}
