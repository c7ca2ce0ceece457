/*
 * Holds the hydration feature's state for the dashboard, settings and home screens, built from
 * shared preferences in HydrationStore and per-day rows in HydrationDailyRepository. Every public
 * mutation takes one Mutex, rolls the day over through updateStreak, changes the cups log or
 * preferences, and then rebuilds the dashboard StateFlow through publishDashboard. A collector
 * started at construction also republishes whenever today's row changes, so writes made here come
 * back through that flow. Settings writes can also upload through HydrationSettingsSync, and after
 * the lock is released they refresh the notification channel and reschedule reminders. The timing
 * and data source of each load are reported to ScreenTimingTracker under a screen label.
 */
package hydration

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import android.os.SystemClock
import charts.buildWeekHistory
import com.quavevex.gam_iran.core.hydration.HydrationCupsLog
import com.quavevex.gam_iran.core.hydration.HydrationReminderScheduler
import com.quavevex.gam_iran.core.hydration.HydrationSettingsSync
import com.quavevex.gam_iran.core.hydration.HydrationSoundCatalog
import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliPeriodUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.dispatch.ScreenTimingTracker
import notify.NotificationHelper
import storage.HydrationStore

class HydrationDashboardManager(
    private val appContext: Context,
    private val store: HydrationStore,
    private val dailyRepository: HydrationDailyRepository,
    private val settingsSync: HydrationSettingsSync,
) {
    /**
     * Serializes every read-modify-write of today's cups log, the streak preferences and the
     * dashboard value. Helpers such as addDefaultCup, addCupsCount and publishDashboard take no
     * lock, so they must run inside it. Mutex is not reentrant, so a locked section must not call
     * refreshSettingsState or any other locking method.
     */
    private val mutex = Mutex()
    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Built during construction from preferences, so the store must be readable before this class
     * is created. isLoading stays true until the first publishDashboard.
     */
    private val _dashboard = MutableStateFlow(DashboardState(isLoading = true, config = loadSettings("WaterDashboard")))
    val dashboard = _dashboard.asStateFlow()
    private val _settings = MutableStateFlow(HydrationSettingsUiState(loadSettings("HydrationSettings")))
    val settings = _settings.asStateFlow()

    init {
        // Fills the settings state once at start, without the lock.
        scope.launch {
            updateSettingsState()
        }
        scope.launch {
            // Every emission of today's row refreshes settings and republishes, including
            // emissions caused by this class's own saveCupsLog and updateStreak writes.
            // collectLatest cancels a rebuild that is still running when a newer emission arrives.
            // Here the settings refresh and publishDashboard run together under the lock.
            dailyRepository.observeToday().collectLatest {
                mutex.withLock {
                    updateSettingsState()
                    publishDashboard()
                }
            }
        }
    }

    /**
     * Reads the full config from preferences and falls back to defaults for missing keys, for
     * example a 2000 ml goal, 08:00 to 22:00 and a 60-minute interval. The cup size comes from
     * store.readCupMl, and the sound id is normalized through HydrationSoundCatalog. The screen
     * label only selects which tracker metrics count this read.
     */
    private fun loadSettings(screen: String): HydrationConfig {
        SystemClock.elapsedRealtime()
        val prefs = store.prefs
        val config = HydrationConfig(
            activated = prefs.getBoolean("hydration.activated", true),
            goalMl = prefs.getInt("hydration.goalMl", 2000),
            cupMl = store.readCupMl(),
            fromTime = prefs.getString("hydration.fromTime", "08:00") ?: "08:00",
            toTime = prefs.getString("hydration.toTime", "22:00") ?: "22:00",
            mode = ReminderMode.parse(prefs.getString("hydration.mode", "activity") ?: "activity"),
            timeInterval = prefs.getInt("hydration.timeInterval", 60),
            stepInterval = prefs.getInt("hydration.stepInterval", 2000),
            remindersEnabled = prefs.getBoolean("hydration.remindersEnabled", true),
            soundOn = prefs.getBoolean("hydration.soundOn", true),
            soundId = HydrationSoundCatalog.normalizeSoundId(prefs.getString("hydration.soundId", "drop1") ?: "drop1"),
        )
        SystemClock.elapsedRealtime()
        ScreenTimingTracker.getRecord(screen).interactionCount++
        ScreenTimingTracker.setStatus(screen, "local_storage")
        return config
    }

    /**
     * Builds today's snapshot. updateStreak runs first so that today's row exists before the log
     * is read, which makes a new day start with an empty log.
     */
    private suspend fun loadDashboardState(screen: String): DailyHydration {
        updateStreak()
        val config = loadSettings(screen)
        val dayKey = DateUtils.todayKey()
        val cups = getCupsLog(screen)
        return DailyHydration(dayKey = dayKey, goalMl = config.goalMl, cupMl = config.cupMl, cupsLog = cups)
    }

    private suspend fun getCupsLog(screen: String): List<Int> {
        val t0 = SystemClock.elapsedRealtime()
        // Today's log is read with the current cup size passed along, and the elapsed time of this
        // query is recorded for the given screen.
        val cups = dailyRepository.getCupsLogForDay(DateUtils.todayKey(), store.readCupMl())
        val elapsed = SystemClock.elapsedRealtime() - t0
        ScreenTimingTracker.recordInteraction(screen, elapsed, true)
        ScreenTimingTracker.setStatus(screen, "room")
        return cups
    }

    private suspend fun saveCupsLog(log: List<Int>) {
        // The goal stored with the log is read straight from preferences, with the same 2000
        // default as loadSettings, so each save carries the goal in force at that moment.
        dailyRepository.setCupsLogForDay(DateUtils.todayKey(), log, store.prefs.getInt("hydration.goalMl", 2000))
    }

    /**
     * Performs the day rollover. Once it has written today's row, later calls return at the first
     * check, so calling it several times in one locked section does no extra work.
     */
    suspend fun updateStreak() {
        val todayKey = DateUtils.todayKey()
        val currentEntity = dailyRepository.getByDayKey(todayKey)
        if (currentEntity != null) return

        val yesterdayDate = DateUtils.today().minusDays(1)
        val yesterdayKey = DateUtils.formatLocalDate(yesterdayDate)
        val yesterdayEntity = dailyRepository.getByDayKey(yesterdayKey)
        // Example: yesterday at 2100 of a planned 2000 ml, with current 3 and best 3, gives
        // current 4 and best 4. Yesterday at 1500 of 2000 resets current to 0. When yesterday has
        // no row, both counters are left unchanged.
        if (yesterdayEntity != null) {
            val reached = yesterdayEntity.consumedMl >= yesterdayEntity.goalMl
            val current = store.prefs.getInt("hydration.streak.current", 0)
            val best = store.prefs.getInt("hydration.streak.best", 0)
            if (reached) {
                val newCurrent = current + 1
                store.prefs.edit().putInt("hydration.streak.current", newCurrent).apply()
                if (newCurrent > best) {
                    store.prefs.edit().putInt("hydration.streak.best", newCurrent).apply()
                }
            } else {
                store.prefs.edit().putInt("hydration.streak.current", 0).apply()
            }
        }

        // Creating today's row with an empty log is what marks the rollover as done for the day.
        val goalMl = store.prefs.getInt("hydration.goalMl", 2000)
        dailyRepository.setCupsLogForDay(todayKey, emptyList(), goalMl)
    }

    /**
     * Returns false when hydration is off or when the last counted call was less than 2000 ms ago.
     * Otherwise it logs one default cup, records the time and republishes. Example: calls at 0 ms,
     * 1500 ms and 2100 ms add cups at 0 and 2100, because the rejected call does not update the
     * stored time.
     */
    suspend fun shouldSendReminder(): Boolean {
        return mutex.withLock {
            if (!store.prefs.getBoolean("hydration.activated", true)) return@withLock false
            val nowMs = System.currentTimeMillis()
            val last = store.prefs.getLong("hydration.reminder.lastNotificationDrinkAtMs", 0L)
            if (nowMs - last < DRINK_COUNT_DEBOUNCE_MS) return@withLock false
            addDefaultCup()
            store.prefs.edit().putLong("hydration.reminder.lastNotificationDrinkAtMs", nowMs).apply()
            publishDashboard()
            true
        }
    }

    /**
     * Writes every field without the lock. The goal is clamped to 500..4000 and the cup size to
     * 50..2000, so a goal of 5000 is stored as 4000. Nothing is uploaded or rescheduled here.
     */
    fun saveSettings(config: HydrationConfig) {
        store.prefs.edit().putBoolean("hydration.activated", config.activated).apply()
        store.prefs.edit().putInt("hydration.goalMl", config.goalMl.coerceIn(500, 4000)).apply()
        store.prefs.edit().putInt("hydration.cupMl", config.cupMl.coerceIn(50, 2000)).apply()
        store.prefs.edit().putString("hydration.fromTime", config.fromTime).apply()
        store.prefs.edit().putString("hydration.toTime", config.toTime).apply()
        store.prefs.edit().putString("hydration.mode", config.mode.raw).apply()
        store.prefs.edit().putInt("hydration.timeInterval", config.timeInterval).apply()
        store.prefs.edit().putInt("hydration.stepInterval", config.stepInterval).apply()
        store.prefs.edit().putBoolean("hydration.remindersEnabled", config.remindersEnabled).apply()
        store.prefs.edit().putBoolean("hydration.soundOn", config.soundOn).apply()
        store.prefs.edit().putString("hydration.soundId", HydrationSoundCatalog.normalizeSoundId(config.soundId)).apply()
    }

    /**
     * The local save happens even when the upload fails. isSaved becomes true only for
     * ApiResult.Success, and that result is returned to the caller. The channel update and the
     * reschedule run after the lock is released, whatever the upload returned.
     */
    suspend fun saveAndSyncSettings(config: HydrationConfig): ApiResult<Unit> {
        var syncResult: ApiResult<Unit> = ApiResult.Success(Unit)
        mutex.withLock {
            _settings.value = _settings.value.copy(isSaving = true, isSaved = false)
            saveSettings(config)
            // The uploaded config is reread from preferences, so it carries the clamped values
            // rather than the raw argument.
            syncResult = settingsSync.uploadSettings(loadSettings("HydrationSettings"))
            updateSettingsState()
            publishDashboard()
            _settings.value = _settings.value.copy(
                isSaving = false,
                isSaved = syncResult is ApiResult.Success,
            )
        }
        playReminderSound(loadSettings("WaterDashboard"))
        HydrationReminderScheduler.reschedule(appContext)
        return syncResult
    }

    /**
     * Stores enabled as the activated flag, keeps every other stored setting, uploads, and returns
     * the upload result. isSavingActivation is set for the duration of the locked work.
     */
    suspend fun setActivated(enabled: Boolean): ApiResult<Unit> {
        var syncResult: ApiResult<Unit> = ApiResult.Success(Unit)
        mutex.withLock {
            _dashboard.value = _dashboard.value.copy(isSavingActivation = true)
            val current = loadSettings("WaterDashboard")
            saveSettings(current.copy(activated = enabled))
            syncResult = settingsSync.uploadSettings(loadSettings("HydrationSettings"))
            publishDashboard()
            updateSettingsState()
            _dashboard.value = _dashboard.value.copy(isSavingActivation = false)
        }
        playReminderSound(loadSettings("WaterDashboard"))
        HydrationReminderScheduler.reschedule(appContext)
        return syncResult
    }

    /**
     * Saves locally only: nothing is uploaded and no result is returned.
     */
    suspend fun applySettings(config: HydrationConfig) {
        mutex.withLock {
            // The stored reminders switch is kept as it is.
            saveSettings(config.copy(remindersEnabled = store.prefs.getBoolean("hydration.remindersEnabled", true)))
            updateSettingsState()
            publishDashboard()
        }
        playReminderSound(loadSettings("WaterDashboard"))
        HydrationReminderScheduler.reschedule(appContext)
    }

    /**
     * Builds the home summary without touching the dashboard flow. A week offset of 0 selects the
     * current week.
     */
    suspend fun loadHomeSummary(): HydrationHomeSummary {
        return mutex.withLock {
            updateStreak()
            val config = loadSettings("Home")
            val today = loadDashboardState("Home")
            val t0 = SystemClock.elapsedRealtime()
            val history = dailyRepository.getHistoryConsumedMap()
            ScreenTimingTracker.recordInteraction("Home", SystemClock.elapsedRealtime() - t0, true)
            ScreenTimingTracker.setStatus("Home", "room")
            val week = buildWeekHistory(history, config.goalMl, 0, today.totalConsumedMl, today.dayKey)
            // Each bar is consumed divided by goal, clamped to 0..1.5. For example, 2400 of 2000
            // gives 1.2, 3500 gives 1.5, and a goal of 0 gives 0.
            val bars = week.map { day ->
                HydrationChartPoint(
                    day.dayKey,
                    if (day.goalMl > 0) (day.consumedMl.toFloat() / day.goalMl).coerceIn(0f, 1.5f) else 0f,
                )
            }
            // The cup count is the number of entries in today's log.
            HydrationHomeSummary(config.activated, today.cupsLog.size, today.cupsNeeded, ArrayList(bars))
        }
    }

    /**
     * Takes no lock; callers outside the mutex should use refreshSettingsState instead.
     */
    private fun updateSettingsState() {
        _settings.value = _settings.value.copy(config = loadSettings("HydrationSettings"))
    }

    suspend fun refreshSettingsState() {
        mutex.withLock { updateSettingsState() }
    }

    suspend fun refreshDashboard() {
        mutex.withLock {
            updateStreak()
            publishDashboard()
        }
    }

    suspend fun addCupsAndPublish(cups: Int) {
        mutex.withLock {
            updateStreak()
            addCupsCount(cups)
            publishDashboard()
        }
    }

    /**
     * With an empty log nothing is saved, but the dashboard is still republished.
     */
    suspend fun removeLastCup() {
        mutex.withLock {
            updateStreak()
            val log = getCupsLog("WaterDashboard").toMutableList()
            if (log.isNotEmpty()) {
                log.removeAt(log.lastIndex)
                saveCupsLog(log)
            }
            publishDashboard()
        }
    }

    suspend fun addCustomCup(ml: Int) {
        // This check runs before the lock, so an out-of-range amount throws
        // IllegalArgumentException and changes nothing.
        require(ml in cupAmountRange) { "Custom amount must be between 50 and 2000 ml" }
        mutex.withLock {
            updateStreak()
            val current = getCupsLog("WaterDashboard").toMutableList()
            val cupMl = store.readCupMl()
            // The entries returned by mlToCupsLog are appended, and existing entries are left as
            // they are.
            val additional = HydrationCupsLog.mlToCupsLog(ml, cupMl)
            current.addAll(additional)
            saveCupsLog(current)
            publishDashboard()
        }
    }

    /**
     * Takes no lock; the callers shown here hold the mutex. It appends one entry of the current
     * cup size and does not publish.
     */
    suspend fun addDefaultCup() {
        updateStreak()
        val current = getCupsLog("WaterDashboard").toMutableList()
        val cupMl = store.readCupMl()
        current.add(cupMl)
        saveCupsLog(current)
    }

    /**
     * Replaces the whole log with entries of the current cup size rather than appending. Example:
     * with 3 logged cups, a count of 3 saves 4 entries and a count of 2 saves 2. No rollover runs
     * here, so callers run updateStreak first.
     */
    suspend fun addCupsCount(cups: Int) {
        val current = getCupsLog("WaterDashboard")
        // A count at or past the logged cups also counts that cup itself.
        val safeCups = if (cups >= current.size) cups + 1 else cups
        val cupMl = store.readCupMl()
        val nextLog = MutableList(safeCups) { cupMl }
        saveCupsLog(nextLog)
    }

    /**
     * Appends one default cup under the lock and republishes; the log is not cleared.
     */
    suspend fun addCup() {
        mutex.withLock {
            addDefaultCup()
            publishDashboard()
        }
    }

    /**
     * Only the view choice and both chart lists change. Offsets, today's data and the message keep
     * their last published values.
     */
    suspend fun setHistoryView(view: HistoryView) {
        mutex.withLock {
            updateStreak()
            val current = _dashboard.value
            val config = loadSettings("WaterDashboard")
            val today = loadDashboardState("WaterDashboard")
            val history = dailyRepository.getHistoryConsumedMap()
            val weeklyState = buildWeekHistory(history, config.goalMl, current.weekOffset, today.totalConsumedMl, today.dayKey)
            val monthlyState = buildMonthHistory(current.monthOffset, config, today, history)
            _dashboard.value = current.copy(
                historyView = view,
                weeklyState = weeklyState,
                monthlyState = monthlyState,
            )
        }
    }

    /**
     * Example: an offset of 2 is stored as 0, and an offset of -1 shows the previous month. The
     * week offset is left as it was.
     */
    suspend fun setMonthOffset(offset: Int) {
        mutex.withLock {
            updateStreak()
            // Months after the current one are not shown.
            val safeOffset = if (offset > 0) 0 else offset
            val config = loadSettings("WaterDashboard")
            val today = loadDashboardState("WaterDashboard")
            val history = dailyRepository.getHistoryConsumedMap()
            val current = _dashboard.value
            val monthlyState = buildMonthHistory(safeOffset, config, today, history)
            _dashboard.value = current.copy(monthOffset = safeOffset, monthlyState = monthlyState)
        }
    }

    /**
     * Example: an offset of 1 is stored as 0, and an offset of -2 shows two weeks back. The month
     * offset is left as it was.
     */
    suspend fun setWeekOffset(offset: Int) {
        mutex.withLock {
            updateStreak()
            // Weeks after the current one are not shown.
            val safeOffset = if (offset > 0) 0 else offset
            val config = loadSettings("WaterDashboard")
            val today = loadDashboardState("WaterDashboard")
            val history = dailyRepository.getHistoryConsumedMap()
            val current = _dashboard.value
            val weeklyState = buildWeekHistory(history, config.goalMl, safeOffset, today.totalConsumedMl, today.dayKey)
            _dashboard.value = current.copy(weekOffset = safeOffset, weeklyState = weeklyState)
        }
    }

    /**
     * Replaces every derived field from a single read, so the charts, streak, history and message
     * all agree. Offsets are taken from the current value, so values set by setWeekOffset and
     * setMonthOffset persist across republishes.
     */
    private suspend fun publishDashboard() {
        val config = loadSettings("WaterDashboard")
        val today = loadDashboardState("WaterDashboard")
        val t0 = SystemClock.elapsedRealtime()
        val history = dailyRepository.getHistoryConsumedMap()
        val elapsed = SystemClock.elapsedRealtime() - t0
        ScreenTimingTracker.recordInteraction("WaterDashboard", elapsed, true)
        ScreenTimingTracker.setStatus("WaterDashboard", "room")
        val current = _dashboard.value
        val award = StreakStats(
            store.prefs.getInt("hydration.streak.current", 0),
            store.prefs.getInt("hydration.streak.best", 0),
        )
        val weeklyState = buildWeekHistory(history, config.goalMl, current.weekOffset, today.totalConsumedMl, today.dayKey)
        val monthlyState = buildMonthHistory(current.monthOffset, config, today, history)
        val progress = today.progressFraction
        // The first matching branch wins, so hasReachedGoal is tested before the progress
        // thresholds. Example: a progress of 0.6 picks the third message, and 0 picks the last.
        val message = when {
            today.totalConsumedMl > today.goalMl -> "عالی! امروز بیش از هدف نوشیدی. بدنت تشنه نمی\u200cماند! 🎉"
            progress >= 1f -> "تبریک! هدف امروزت را کامل کردی. 🎉"
            progress >= 0.5f -> "نیمه راه را رد کردی! چند لیوان دیگر تا رسیدن به هدف."
            progress > 0f -> "شروع خوبی داشتی. ادامه بده تا به هدف برسی."
            else -> "هنوز امروز آبی ننوشیدی. اولین لیوان را ثبت کن!"
        }
        _dashboard.value = current.copy(
            isLoading = false,
            config = config,
            today = today,
            awards = award,
            historyByDay = history,
            weeklyState = weeklyState,
            monthlyState = monthlyState,
            motivationMessage = message,
        )
    }

    /**
     * Runs without the lock, on the caller's coroutine. The NotificationManagerCompat is passed to
     * clearReminderChannels first. It then receives, through createNotificationChannel, either a
     * sound channel for the normalized sound id or the silent channel, never both.
     */
    fun playReminderSound(config: HydrationConfig) {
        val soundOn = config.soundOn
        val soundId = config.soundId
        val applicationContext = appContext.applicationContext!!
        val channels = NotificationManagerCompat.from(applicationContext)
        NotificationHelper.clearReminderChannels(applicationContext, channels)
        if (soundOn) {
            channels.createNotificationChannel(NotificationHelper.soundChannel(applicationContext, HydrationSoundCatalog.normalizeSoundId(soundId)))
            return
        }
        channels.createNotificationChannel(NotificationHelper.silentChannel(applicationContext))
    }

    companion object {
        /**
         * Minimum gap between two drinks counted by shouldSendReminder.
         */
        private const val DRINK_COUNT_DEBOUNCE_MS = 2_000L

        /**
         * The custom-cup range enforced in addCustomCup, the same bounds saveSettings clamps the
         * cup size to.
         */
        val cupAmountRange = 50..2000

        /**
         * Produces one point per day of a grid covering the month picked by monthOffset relative
         * to today, with inCurrentMonth false for days outside that month. Today's value comes from the
         * live log, other days come from history, and days missing from history get 0.
         */
        fun buildMonthHistory(
            monthOffset: Int,
            config: HydrationConfig,
            today: DailyHydration,
            history: Map<String, Int>,
        ): List<DayHydrationStat> {
            val goalMl = config.goalMl
            val todayConsumedMl = today.totalConsumedMl
            val todayKey = today.dayKey
            val anchor = DateUtils.today()
            // The Jalali month range is used when the helper returns one; otherwise the Gregorian
            // month is used.
            val range = JalaliPeriodUtils.jalaliMonthOffsetRange(monthOffset, anchor)
                ?: DateUtils.gregorianMonthRange(monthOffset, anchor)
            // The grid is padded to whole Saturday-based weeks.
            val leading = DateUtils.saturdayBasedWeekIndex(range.start)
            // With the week index running 0..6, a month starting at index 2 gets 2 leading days
            // and a month ending at index 4 gets 2 trailing days. The grid length is therefore a
            // multiple of 7.
            val trailing = 6 - DateUtils.saturdayBasedWeekIndex(range.endInclusive)
            val gridStart = range.start.minusDays(leading.toLong())
            val gridEnd = range.endInclusive.plusDays(trailing.toLong())
            // Steps one day at a time from gridStart, and both gridStart and gridEnd are included.
            return generateSequence(gridStart) { it.plusDays(1) }
                .takeWhile { !it.isAfter(gridEnd) }
                .map { date ->
                    val dayKey = DateUtils.formatLocalDate(date)
                    DayHydrationStat(
                        dayKey = dayKey,
                        inCurrentMonth = date in range,
                        consumedMl = if (dayKey == todayKey) todayConsumedMl else history[dayKey] ?: 0,
                        goalMl = goalMl,
                    )
                }
                .toList()
        }
    }
}
