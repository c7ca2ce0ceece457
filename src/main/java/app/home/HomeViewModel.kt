/*
 * Builds and updates the single HomeUiState behind the home dashboard. Construction first fills
 * the content synchronously from local stores (profile, step repository, heart rate, sleep,
 * avatar, greeting date). It then launches viewModelScope coroutines for the remote winners and
 * events lists and for the store collectors. Later changes go through updateState, which wraps a
 * transformed copy of the current HomeContent and reports screen timing once events and winners
 * have settled. The companion holds formatting helpers for sleep duration and the weekly step-goal
 * chart.
 */
package app.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.dispatch.ScreenTimingTracker
import heartrate.BootstrapChainContinuation
import app.home2.Accent
import app.home2.GradientType
import app.home2.HomeContent
import app.home2.HomeEventCard
import app.home2.HomeWinnerItem
import app.home2.LoadState
import app.steps2.StepRepository
import com.quavevex.gam_iran.core.awards.UserAwardUiMapper
import com.quavevex.gam_iran.core.awards.WinnerAccent
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.profile.ProfileAvatarResolver
import com.quavevex.gam_iran.core.profile.UserProfileStateHolder
import com.quavevex.gam_iran.core.profile.UserProfileStore
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.core.sleep.YesterdaySleepStateHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Placeholder content; init overwrites it with local data before the constructor returns,
     * keeping the same Loading states for events, rewards and winners.
     */
    val state = MutableStateFlow<HomeUiState>(run {
        val loading = LoadState.Loading
        val emptyList = emptyList<Nothing>()
        val initialContent = HomeContent(
            userName = "کاربر گامیران",
            userImageUrl = null,
            greetingDate = "",
            todaySteps = 0,
            stepGoal = 8000,
            progressPercent = 0,
            calories = 0,
            heartRateBpm = "—",
            sleepDuration = "—",
            challengeProgress = 0f,
            challengeStepsRemaining = 8000,
            walkingDistanceKm = 0.0,
            walkingWeeklyChart = emptyList,
            waterGlasses = 0,
            waterGoal = 8,
            waterWeeklyChart = emptyList,
            totalRewardPoints = 0,
            eventsLoadState = loading,
            activeEventsCount = 0,
            events = emptyList,
            rewardsLoadState = loading,
            rewards = emptyList,
            winnersLoadState = loading,
            winners = emptyList,
        )
        HomeUiState(initialContent)
    })
    val uiState: StateFlow<HomeUiState> = state.asStateFlow()

    val effects: Flow<Any> = Channel<Any>().receiveAsFlow()

    var sections: List<Any> = emptyList()

    init {
        ScreenTimingTracker.markHidden("Home")
        val profile = AppContainer.userProfileStore.load()
        // A null daily goal falls back to the store default; a stored goal of zero or less keeps
        // progress at 0 below.
        val target = profile.dailyGoal ?: UserProfileStore.DEFAULT_DAILY_GOAL
        val store = StepRepository.state.value
        val steps = store.todaySteps
        val calories = store.todayCalories.toInt()
        // Integer percent, clamped: 6000 steps of 8000 gives 600000 / 8000 = 75, while 10000 steps
        // gives 125, clamped to 100.
        val progress = if (target > 0) ((steps * 100) / target).coerceIn(0, 100) else 0
        // First and last name are joined by a space with nulls skipped; when both are null or
        // blank the result is blank and the fixed fallback name is used.
        val fullName =
            listOfNotNull(profile.firstName, profile.lastName)
                .joinToString(" ")
                .takeUnless { it.isBlank() }
                ?: "کاربر گامیران"
        val heartRateBpm: Int? = BootstrapChainContinuation.heartRate.value
        val yesterdaySleepMinutes = YesterdaySleepStateHolder.yesterdaySleepMinutes.value
        val avatarModel = ProfileAvatarResolver.localDisplayModel(AppContainer.userProfileStore)
        val greeting = JalaliDateFormatter.formatHomeGreetingDate()
        val formatHeartRate = heartRateBpm?.let(PersianNumberFormatter::formatInt) ?: "—"
        val sleepMinutes = yesterdaySleepMinutes.toInt()
        val formatSleepDuration = formatSleepDuration(sleepMinutes)
        // Never negative: 9000 steps against 8000 leaves 0.
        val remaining = (target - steps).coerceAtLeast(0)
        // challengeProgress reuses the clamped percent, so 75 becomes 0.75 and never exceeds 1;
        // the water and remote fields keep placeholder values until their loaders run.
        val content = HomeContent(
            userName = fullName,
            userImageUrl = avatarModel,
            greetingDate = greeting,
            todaySteps = steps,
            stepGoal = target,
            progressPercent = progress,
            calories = calories,
            heartRateBpm = formatHeartRate,
            sleepDuration = formatSleepDuration,
            challengeProgress = progress / 100f,
            challengeStepsRemaining = remaining,
            // 0.75 m per step, expressed in km
            walkingDistanceKm = steps * 0.00075,
            walkingWeeklyChart = emptyList(),
            waterGlasses = 0,
            waterGoal = 8,
            waterWeeklyChart = emptyList(),
            totalRewardPoints = 0,
            eventsLoadState = LoadState.Loading,
            activeEventsCount = 0,
            events = emptyList(),
            rewardsLoadState = LoadState.Loading,
            rewards = emptyList(),
            winnersLoadState = LoadState.Loading,
            winners = emptyList(),
        )
        // Published synchronously so the first frame shows local values while the remote sections
        // are still Loading.
        state.value = HomeUiState(content)
        // Winners and events load in separate coroutines, so either may finish first; each sets
        // only its own load state and list.
        viewModelScope.launch {
            loadRecentWinners()
        }
        viewModelScope.launch {
            loadEvents()
        }
        // The water card's glasses, goal and week come from the local hydration summary, reloaded
        // each time the hydration dashboard changes.
        viewModelScope.launch {
            AppContainer.waterRepository.dashboard.collect { ChartDataLoad(this@HomeViewModel).run() }
        }
        // The other cards follow their stores while the dashboard is open: steps and calories,
        // the newest heart rate, yesterday's sleep, and the profile's name and avatar.
        viewModelScope.launch { ActivityCollector(this@HomeViewModel).run() }
        // A new HeartRateLoad is created and run for each emitted heart rate value.
        viewModelScope.launch { BootstrapChainContinuation.heartRate.collect { HeartRateLoad(this@HomeViewModel).run() } }
        viewModelScope.launch { YesterdaySleepCollector(this@HomeViewModel).run() }
        // Each profile state emission reruns refreshGreeting, which replaces the full name set
        // above with the first-name form.
        viewModelScope.launch { UserProfileStateHolder.state.collect { refreshGreeting() } }
    }

    /**
     * Fetches events for the stored province with the second argument false; a Failure marks the
     * section Failed but keeps any events list already in state.
     */
    suspend fun loadEvents() {
        val provinceId = AppContainer.userProfileStore.getProvinceId()
        val repo = AppContainer.eventsRepository
        when (val result = repo.fetchEvents(provinceId, false)) {
            is ApiResult.Success -> {
                val events = result.value.mapIndexed { i, dto ->
                    val id = dto.id?.toString().orEmpty()
                    val title = dto.name.orEmpty()
                    // With both level and province non-blank the subtitle reads "level •
                    // province"; with only one it is that one; with neither it falls back to the
                    // event type name or an empty string.
                    val subtitle = buildString {
                        val p = dto.provinceName?.takeIf { it.isNotBlank() }
                        val l = dto.eventLevelName?.takeIf { it.isNotBlank() }
                        if (p != null && l != null) append(l).append(" • ").append(p)
                        else append(p ?: l ?: dto.eventTypeName.orEmpty())
                    }
                    // A null distance counts as 0; the same value feeds targetSteps and, times
                    // 0.00075, distanceKm, so 10000 gives 7.5.
                    val km = dto.distance ?: 0
                    // gradientType cycles through the enum by list index: with three gradient
                    // types, the fourth event (i = 3) gets the first again.
                    HomeEventCard(
                        id = id,
                        title = title,
                        startDateIso = dto.startDate,
                        endDateIso = dto.endDate,
                        subtitle = subtitle,
                        participantCount = PersianNumberFormatter.formatInt(dto.participantCount ?: 0),
                        targetSteps = km,
                        distanceKm = 0.00075 * km,
                        gradientType = GradientType.values()[i % GradientType.values().size],
                    )
                }
                updateState {
                    it.copy(eventsLoadState = LoadState.Loaded, events = events)
                }
            }
            is ApiResult.Failure ->
                updateState {
                    it.copy(eventsLoadState = LoadState.Failed)
                }
        }
    }

    /**
     * Called only from init, so reload does not refetch winners; a Failure marks the section
     * Failed without clearing earlier winners.
     */
    private suspend fun loadRecentWinners() {
        val repo = AppContainer.userAwardsRepository
        when (val result = repo.fetchRecentWinners()) {
            is ApiResult.Success -> {
                // An award without an id uses its list index as both item id and accent seed;
                // imageUrl and awardImageUrl get the same value: the award image if non-blank,
                // else the general image if non-blank, else null.
                val winners = result.value.mapIndexed { i, award ->
                    HomeWinnerItem(
                        id = award.id ?: i,
                        fullName = UserAwardUiMapper.formatFullName(award.firstName, award.lastName),
                        imageUrl = award.awardImageUrl.takeIf { it?.isNotBlank() == true }
                            ?: award.imageUrl.takeIf { it?.isNotBlank() == true },
                        awardImageUrl = award.awardImageUrl.takeIf { it?.isNotBlank() == true }
                            ?: award.imageUrl.takeIf { it?.isNotBlank() == true },
                        awardLabel = UserAwardUiMapper.awardNameFor(award),
                        eventSource = UserAwardUiMapper.eventSourceFor(award),
                        receivedLabel = UserAwardUiMapper.formatRelativeReceivedDate(award.receivedDate),
                        accent = when (UserAwardUiMapper.accentForIndex(award.id ?: i)) {
                            // The when is an expression, so it must map every WinnerAccent value
                            // onto the screen's own Accent type.
                            WinnerAccent.Lime -> Accent.Lime
                            WinnerAccent.Violet -> Accent.Violet
                            WinnerAccent.Coral -> Accent.Coral
                        },
                        avatarInitial = UserAwardUiMapper.avatarInitialFor(award),
                    )
                }
                updateState {
                    it.copy(winnersLoadState = LoadState.Loaded, winners = winners)
                }
            }
            is ApiResult.Failure ->
                updateState { it.copy(winnersLoadState = LoadState.Failed) }
        }
    }

    /**
     * Rebuilds only the name and avatar from the latest profile snapshot: a trimmed non-empty
     * first name gets the suffix appended, a missing or blank one falls back to the fixed default,
     * and the last name is ignored.
     */
    fun refreshGreeting() {
        val snapshot = UserProfileStateHolder.state.value
        val existing = snapshot.profile
        val avatarModel = snapshot.avatarModel
        val userName = existing.firstName?.trim()?.takeIf { it.isNotEmpty() }?.plus(" جان")
            ?: "کاربر گامیران"
        updateState {
            it.copy(
                userName = userName,
                userImageUrl = avatarModel,
            )
        }
    }

    /**
     * Reruns only the events fetch; the load state is not reset to Loading first, so the previous
     * list or Failed state stays until the new result arrives.
     */
    fun reload() {
        viewModelScope.launch { loadEvents() }
    }

    /**
     * Wraps the transformed copy of the current content in a fresh HomeUiState, then reads the new
     * content's load states to decide whether to report screen timing.
     */
    fun updateState(transform: (HomeContent) -> HomeContent) {
        state.value = HomeUiState(transform(state.value.content))
        val content = state.value.content
        val eventsState = content.eventsLoadState
        val winnersState = content.winnersLoadState
        val rewardsState = content.rewardsLoadState
        // Report the screen timing once the events and winners sections have left the loading state
        if (
            eventsState != LoadState.Loading &&
            winnersState != LoadState.Loading
        ) {
            // Runs on every update once both sections have settled, not only on the first
            // one.
            ScreenTimingTracker.finishScreen(
                screenName = "Home",
                navigationState = mapOf(
                    "Phase" to "remote_sections",
                    "EventsState" to eventsState.name,
                    "WinnersState" to winnersState.name,
                ),
            )
        }
    }

    companion object {
        /**
         * Returns a dash when sleep tracking is disabled or the duration is not positive;
         * otherwise 425 minutes splits into hours 7 and minutes 5, each formatted by
         * PersianNumberFormatter and joined by a colon.
         */
        @JvmStatic
        fun formatSleepDuration(sleepMinutes: Int): String =
            if (!AppContainer.isSleepTrackingEnabled() || sleepMinutes <= 0) "—"
            else {
                val hours = sleepMinutes / 60
                val mins = sleepMinutes % 60
                PersianNumberFormatter.formatInt(hours) +
                        ":" +
                        PersianNumberFormatter.formatTwoDigits(mins)
            }

        /**
         * Goal progress (clamped to 0..1.5) for each of the seven days of the current
         * Saturday-based week; today's entry uses [todaySteps] instead of the stored summary.
         */
        @JvmStatic
        fun weeklyGoalProgress(
            summaries: List<DailyStepSummaryEntity>,
            goal: Int,
            todaySteps: Int,
        ): List<Float> {
            val today = DateUtils.today()
            val todayKey = DateUtils.formatLocalDate(today)
            val week = DateUtils.saturdayWeekRange(0, today)
            // Summaries are keyed by date string; with duplicate dates the later summary wins.
            val byDate = summaries.associateBy { it.date }
            // A goal of zero or less divides by 1, so raw step counts are clamped straight to 1.5.
            val divisor = goal.coerceAtLeast(1).toFloat()
            // With goal 8000, 4000 steps gives 0.5 and 16000 gives 2.0, clamped to 1.5; a day with
            // no summary gives 0.
            return (0..6).map { offset ->
                val dateKey = DateUtils.formatLocalDate(week.start.plusDays(offset.toLong()))
                val steps = if (dateKey == todayKey) todaySteps else byDate[dateKey]?.stepCount ?: 0
                (steps / divisor).coerceIn(0f, 1.5f)
            }
        }
    }
}
