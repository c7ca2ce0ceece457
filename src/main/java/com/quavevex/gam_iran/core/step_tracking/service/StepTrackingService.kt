/*
 * A foreground service that turns step-sensor readings into per-day step totals and saves them to
 * the database. Sensor callbacks push readings into an unbounded channel that one coroutine
 * drains. For each reading it first makes sure the session is on today's date key, then passes the
 * reading to StepTrackingProcessor; a result with a due notification refreshes it and flushes at
 * once, and any other result arms a 30-second debounced flush. A mutex serializes day changes: the
 * old day's snapshot is flushed, the processor is reset and today's summary is reloaded. On
 * destroy or task removal, a blocking flush with a 2.5-second limit saves what it can.
 */
package com.quavevex.gam_iran.core.step_tracking.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.persistence.entity.AppMetaEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.step_tracking.engine.NotificationEngine
import com.quavevex.gam_iran.core.step_tracking.engine.StepTrackingProcessor
import com.quavevex.gam_iran.core.step_tracking.service.coordination.RecoveryTrigger
import com.quavevex.gam_iran.core.sleep.SleepScreenEventRegistrar
import com.quavevex.gam_iran.core.workout.CalorieCalculator
import app.crash.CrashHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.notify.NotificationHelper
import startup.ErrorLogger
import app.steps.StepSyncCoroutine
import app.steps2.StepRepository

class StepTrackingService : Service() {

    private lateinit var processor: StepTrackingProcessor

    /**
     * SupervisorJob keeps one failing child, such as a flush, from cancelling the pipeline
     * consumer. Uncaught exceptions go to CrashHandler's handler.
     */
    private val serviceScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CrashHandler.exceptionHandler
    )
    /**
     * Callers can reach ensureCurrentDay at the same time from the pipeline, from start commands
     * and from debounced flushes. The lock stops two of them from flushing and resetting the same
     * day twice.
     */
    private val dayLock = Mutex()
    /**
     * Stays blank until the first day check; blank means there is no earlier day to flush, and
     * persistSessionDateKey writes nothing.
     */
    private var sessionDateKey: String = ""
    /**
     * With unlimited capacity, trySend fails only after onDestroy closes the channel; any reading
     * sent after that is dropped.
     */
    private val pipelineChannel = Channel<StepSensorReading>(Channel.UNLIMITED)

    /**
     * Holds the pending debounced flush so a newer reading can cancel and replace it.
     */
    private var flushJob: Job? = null
    private lateinit var calorieCalculator: CalorieCalculator
    private var notificationManager: NotificationHelper? = null

    private lateinit var stepSensorController: StepSensorController

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        try {
            onCreateInternal()
        } catch (throwable: Throwable) {
            ErrorLogger.log(TAG, "Step tracking service onCreate failed", throwable)
            // Setup can stop part way, leaving later lateinit fields unset, so onDestroy checks
            // stepSensorController before using it.
            stopSelf()
        }
    }

    private fun onCreateInternal() {
        StepTrackingStateMachine.mirrorServiceRunning(true)
        AppContainer.initialize(this)
        SleepScreenEventRegistrar.register(this)
        calorieCalculator = CalorieCalculator(this)
        processor = StepTrackingProcessor(
            calculateCalories = calorieCalculator::calculate,
            scope = serviceScope
        )
        // The sensor callback only enqueues, so processing and database work stay off the sensor
        // thread.
        stepSensorController = StepSensorController(this) { reading ->
            pipelineChannel.trySend(reading)
        }
        // A single consumer handles readings strictly in arrival order. CancellationException is
        // rethrown so cancelling serviceScope ends the loop, while other errors are logged and the
        // loop moves on to the next reading.
        serviceScope.launch {
            for (reading in pipelineChannel) {
                try {
                    processSensorValue(reading)
                } catch (cancelled: kotlinx.coroutines.CancellationException) {
                    throw cancelled
                } catch (error: Exception) {
                    ErrorLogger.log(TAG, "Step sensor processing failed", error)
                }
            }
        }
        notificationManager = NotificationHelper(this)
        // A failed notification is logged, not fatal, so tracking continues without it.
        try {
            postForegroundNotification()
        } catch (throwable: Throwable) {
            ErrorLogger.log(TAG, "Failed to post step tracking foreground notification", throwable)
        }
        MidnightAlarmScheduler.schedule(this)
        // Loading runs in the background, and loadSessionFromDatabase registers the sensor once
        // the processor state is in place.
        serviceScope.launch {
            try {
                loadSessionFromDatabase()
            } catch (throwable: Throwable) {
                ErrorLogger.log(TAG, "Failed to load step session on service start", throwable)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY keeps the system from recreating a service the user turned off.
        if (!StepTrackingStateMachine.isTrackingIntentEnabled(this)) {
            stopSelf()
            return START_NOT_STICKY
        }
        // The intent action is not inspected, so every start command, including the midnight
        // rollover request, runs the day check.
        serviceScope.launch { ensureCurrentDay() }
        if (::stepSensorController.isInitialized) stepSensorController.registerIfNeeded()
        return START_STICKY
    }

    override fun onDestroy() {
        // Order matters: closing the channel stops new readings and cancelling the scope stops
        // pending work. The final flush runs in its own runBlocking, outside the cancelled scope,
        // so it still executes.
        pipelineChannel.close()
        flushJob?.cancel()
        serviceScope.cancel()
        flushToDatabaseBlocking("service destroy")
        if (::stepSensorController.isInitialized) stepSensorController.unregister()
        notificationManager?.notificationManager?.cancel(NotificationEngine.NOTIFICATION_ID)
        StepTrackingStateMachine.mirrorServiceRunning(false)
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        flushToDatabaseBlocking("task removed")
        // Steps are saved first, then RecoveryService is started with the TASK_REMOVED trigger.
        RecoveryService.start(this, RecoveryTrigger.TASK_REMOVED)
        super.onTaskRemoved(rootIntent)
    }

    private fun postForegroundNotification() {
        // The channel must exist before the first post, or the system refuses the notification.
        notificationManager?.ensureChannel(NotificationEngine.channelConfig(this))
        notificationManager?.startForeground(
            this,
            NotificationEngine.trackingRequest(this),
        )
    }

    /**
     * Errors are logged here so a notification failure never interrupts step processing or
     * flushing.
     */
    private fun postStepNotification() {
        notificationManager?.let {
            try {
                val state = NotificationEngine.resolveState(this)
                it.startForeground(this, NotificationEngine.trackingRequest(this, state))
            } catch (throwable: Throwable) {
                ErrorLogger.log(TAG, "Failed to update step tracking notification", throwable)
            }
        }
    }

    private suspend fun processSensorValue(reading: StepSensorReading) {
        // Running the day check first means a reading after midnight triggers the old day's flush
        // and reset before it counts toward the new day.
        ensureCurrentDay()
        val result = processor.processSensorValue(reading.totalSteps, reading.timestampMs)
        if (result.accepted) {
            // Take readings arriving each second for a minute with no notification due: each one
            // cancels the previous job, so one flush runs 30 seconds after the last reading.
            if (result.notificationDue) {
                postStepNotification()
                flushToDatabase()
            } else {
                scheduleFlush()
            }
        } else {
            scheduleFlush()
        }
    }

    private fun scheduleFlush() {
        flushJob?.cancel()
        flushJob = serviceScope.launch {
            delay(FLUSH_DEBOUNCE_MS)
            try {
                try {
                    flushToDatabase()
                } catch (cancelled: kotlinx.coroutines.CancellationException) {
                    throw cancelled
                } catch (error: Exception) {
                    ErrorLogger.log(TAG, "Failed to flush steps after sensor update", error)
                }
            } finally {
                flushJob = null
            }
        }
    }

    private suspend fun ensureCurrentDay() {
        dayLock.withLock {
            val today = DateUtils.todayKey()
            if (sessionDateKey == today) return@withLock

            if (sessionDateKey.isNotBlank()) {
                val current = StepRepository.state.value
                // An old day with zero steps and a zero raw total is not written, so no empty row
                // is flushed.
                if (current.todaySteps > 0 || current.rawTotalStepsToday > 0) {
                    flushSnapshot(sessionDateKey)
                }
                // The reset runs after the old day's snapshot is saved, so those totals are
                // written before they are cleared.
                processor.resetForMidnight()
            }
            sessionDateKey = today
            persistSessionDateKey()

            val entity = AppContainer.dailyStepRepository.getTodaySummary()
            val md = AppContainer.stepSessionMetaStore
            val lastSensorValue = md.appMetaStore.readLong("step_last_sensor_total")
            processor.loadFromEntity(entity, lastSensorValue, 0L)
            postStepNotification()
        }
    }

    /**
     * Writes the live StepRepository totals, calories and last sensor value for the given date
     * through StepSyncCoroutine on the IO dispatcher.
     */
    private suspend fun flushSnapshot(forDate: String) {
        val pending = flushJob
        // A debounced flush that reaches this point must not cancel its own job
        if (pending !== currentCoroutineContext()[Job]) {
            pending?.cancel()
        }
        // Any pending debounce has either been cancelled or is the current coroutine, so no
        // scheduled flush is left.
        flushJob = null
        val current = StepRepository.state.value
        val deps = AppContainer.stepSessionCoordinator
        withContext(Dispatchers.IO) {
            StepSyncCoroutine(
                deps,
                forDate,
                current.todaySteps,
                current.rawTotalStepsToday,
                current.todayCalories,
                current.lastSensorValue
            ).run()
        }
        persistSessionDateKey()
    }

    /**
     * Blocks the calling thread for at most FLUSH_ON_DESTROY_TIMEOUT_MS. If the database is
     * slower, withTimeoutOrNull abandons the flush, and the shutdown goes on.
     */
    private fun flushToDatabaseBlocking(reason: String) {
        runBlocking {
            withContext(Dispatchers.IO) {
                withTimeoutOrNull(FLUSH_ON_DESTROY_TIMEOUT_MS) {
                    try {
                        flushToDatabase()
                    } catch (throwable: Throwable) {
                        ErrorLogger.log(TAG, "Failed to flush steps on $reason", throwable)
                    }
                }
            }
        }
    }

    private suspend fun loadSessionFromDatabase() {
        val md = AppContainer.stepSessionMetaStore
        // A new session starts on today's key. The live state holds what the app loaded for today
        // (an earlier day's steps were flushed when its session ended), so restoring an earlier
        // persisted key would max-merge today's steps into that day.
        sessionDateKey = DateUtils.todayKey()
        persistSessionDateKey()

        ensureCurrentDay()
        // The key already equals today, so ensureCurrentDay returns early without loading, and
        // the load is repeated here.
        val entity = AppContainer.dailyStepRepository.getTodaySummary()
        val lastSensorValue = md.appMetaStore.readLong("step_last_sensor_total")
        processor.loadFromEntity(entity, lastSensorValue, 0L)
        postStepNotification()
        // The sensor is registered only after the processor holds today's loaded state.
        stepSensorController.registerIfNeeded()
    }

    /**
     * If the date has changed, ensureCurrentDay flushes the old day and reloads, so the snapshot
     * that follows is saved under the new key.
     */
    private suspend fun flushToDatabase() {
        ensureCurrentDay()
        flushSnapshot(sessionDateKey)
    }

    private suspend fun persistSessionDateKey() {
        if (sessionDateKey.isNotBlank()) {
            AppContainer.database.appMetaDao().upsert(
                AppMetaEntity(
                    "step_session_date_key",
                    sessionDateKey
                )
            )
        }
    }

    companion object {
        private const val TAG = "StepTracking"
        private const val FLUSH_DEBOUNCE_MS = 30_000L
        private const val FLUSH_ON_DESTROY_TIMEOUT_MS = 2_500L
        const val ACTION_MIDNIGHT_ROLLOVER = "com.quavevex.gam_iran.action.MIDNIGHT_ROLLOVER"

        /**
         * Does nothing when tracking is turned off. A start through startForegroundService needs
         * the service to post its foreground notification, which it does in onCreate. A refused
         * start is logged rather than thrown to the caller.
         */
        fun requestEnsureCurrentDay(context: Context) {
            val appContext = context.applicationContext
            if (!StepTrackingStateMachine.isTrackingIntentEnabled(appContext)) return
            val intent = Intent(appContext, StepTrackingService::class.java).apply {
                action = ACTION_MIDNIGHT_ROLLOVER
            }
            try {
                appContext.startForegroundService(intent)
            } catch (throwable: Throwable) {
                ErrorLogger.log(TAG, "Failed to request step day check", throwable)
            }
        }

        /**
         * Same request under a rollover name; both lead to the day check in onStartCommand.
         */
        fun requestMidnightRollover(context: Context) = requestEnsureCurrentDay(context)
    }
}
