/*
 * Holds every value the home view shows as one immutable snapshot: step, water and walking figures
 * along with the events, rewards and winners lists. Each of those three lists is paired with its
 * own LoadState.
 */
package app.home2

data class HomeContent(
    val userName: String,
    val userImageUrl: String?,
    val greetingDate: String,
    val todaySteps: Int,
    val stepGoal: Int,
    val progressPercent: Int,
    val calories: Int,
    val heartRateBpm: String,
    val sleepDuration: String,
    val challengeProgress: Float,
    val challengeStepsRemaining: Int,
    val walkingDistanceKm: Double,
    val walkingTrendPercent: Int = 0,
    val walkingWeeklyChart: List<MetricSeriesPoint>,
    val waterGlasses: Int,
    val waterGoal: Int,
    val waterWeeklyChart: List<WaterSeriesPoint>,
    val activeEventsCount: Int,
    val eventsLoadState: LoadState,
    val totalRewardPoints: Int,
    val events: List<HomeEventCard>,
    val rewardsLoadState: LoadState,
    val rewards: List<HomeRewardItem>,
    val winnersLoadState: LoadState,
    val winners: List<HomeWinnerItem>
)
