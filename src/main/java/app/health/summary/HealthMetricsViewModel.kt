/*
 * Backs the health-metrics screen. init picks the metric from the saved "metric" key, using STEPS
 * when the key is missing or matches no entry. It then reads the daily goal and launches three
 * collectors in viewModelScope, each handed this view model. The internal vars are mutable state
 * shared with helper classes such as ManualSleepSaveCoroutine and DailySummaryUpdate, which read
 * and write them directly. The UI observes state, a read-only view of mutableState.
 */
package app.health.summary

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.health.ui.HealthMetric
import app.health.ui.HealthMetricsUiState
import app.health.ui.HealthPeriod
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.workout.CalorieCalculator
import app.dispatch.ScreenTimingTracker
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import tracking.SleepTrackingStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.ZoneId

class HealthMetricsViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    internal val healthRepository = SleepTrackingStore(application)
    internal val calorieCalculator = CalorieCalculator(application)
    /**
     * Used to turn local date-times into instants when saving manual sleep, and to compute today
     * for the sleep query.
     */
    internal val zone: ZoneId = DateUtils.localZone()

    internal var history: List<DailyStepSummaryEntity> = emptyList()
    internal var steps: Int = 0
    internal var sleepMinutesByDate: Map<String, Long> = emptyMap()
    internal var calorieTotal: Double = 0.0
    internal var totalSteps: Int = 0
    internal var sessionCount: Int = 0
    internal var loading: Boolean = false
    /**
     * Keeps 10,000 when the stored profile has no daily goal, because of the elvis fallback in
     * init.
     */
    @JvmField
    internal var dailyGoal: Int = 10_000

    internal var metric: HealthMetric
    internal var period: HealthPeriod = HealthPeriod.WEEK
    internal val mutableState: MutableStateFlow<HealthMetricsUiState>
    internal val state: StateFlow<HealthMetricsUiState>

    init {
        val metricKey = savedStateHandle.get<String>("metric")
        metric = if (metricKey != null) {
            HealthMetric.entries.firstOrNull { it.key == metricKey } ?: HealthMetric.STEPS
        } else {
            HealthMetric.STEPS
        }
        mutableState = MutableStateFlow(HealthMetricsUiState())
        state = mutableState.asStateFlow()
        ScreenTimingTracker.markHidden("HealthMetrics")
        // Runs before the userProfileStore read on the next line and before any collector is
        // launched.
        AppContainer.initialize(application)
        dailyGoal = AppContainer.userProfileStore.load().dailyGoal ?: dailyGoal
        viewModelScope.launch { DailyStepSummaryCollector(this@HealthMetricsViewModel)(this) }
        viewModelScope.launch { ProfileStateCollector(this@HealthMetricsViewModel)(this) }
        viewModelScope.launch { SyncFlowCollector(this@HealthMetricsViewModel)(this) }
    }

    /**
     * Replaces the whole map with minutes keyed by wake date for the two years ending today, so
     * earlier entries are not merged in.
     */
    internal suspend fun loadSleepMinutes() {
        val today = DateUtils.today(zone)
        val startDate = today.minusYears(2)
        sleepMinutesByDate = AppContainer.sleepSessionRepository.sleepMinutesByWakeDate(
            start = startDate,
            end = today,
        )
    }

    /**
     * Retries the compare-and-set until a copy with sleepEditDialog cleared is installed, so a
     * concurrent state update between the read and the write is not overwritten.
     */
    internal fun updateState() {
        do {
            val value = mutableState.value
        } while (!mutableState.compareAndSet(value, value.copy(sleepEditDialog = null)))
    }

    /**
     * Returns at once; the history reload runs later in viewModelScope.
     */
    fun refreshHistory() {
        viewModelScope.launch { DailySummaryUpdate(this@HealthMetricsViewModel)() }
    }
}
