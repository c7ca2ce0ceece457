package app.navigation

/** Route names the screens use outside the nav graph. */
object Routes {
    const val WATER_DASHBOARD = "water"
    const val PROFILE = "profile"
    const val HEALTH_METRICS = "health-metrics"
    const val HOME = "home"
}
