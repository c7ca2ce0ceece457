package hydration

/**
 * The water dashboard as HydrationDashboardManager publishes it: settings, today's log, streak,
 * the per-day history and the week and month charts at their offsets (0 = current, negative =
 * earlier), and the motivation line.
 */
data class DashboardState(
    val isLoading: Boolean = false,
    val config: HydrationConfig = HydrationConfig(),
    val today: DailyHydration? = null,
    val awards: StreakStats = StreakStats(0, 0),
    val historyByDay: Map<String, Int> = emptyMap(),
    val historyView: HistoryView = HistoryView.WEEK,
    val weekOffset: Int = 0,
    val monthOffset: Int = 0,
    val weeklyState: List<DayHydrationStat> = emptyList(),
    val monthlyState: List<DayHydrationStat> = emptyList(),
    val motivationMessage: String = "",
    val isSavingActivation: Boolean = false,
) {
    /** Today's log; before the first publish, an empty day at the configured goal and cup. */
    val daily: DailyHydration
        get() = today ?: DailyHydration("", emptyList(), config.goalMl, config.cupMl)
}
