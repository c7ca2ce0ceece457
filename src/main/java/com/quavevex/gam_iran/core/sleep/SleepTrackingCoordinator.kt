/*
 * Runs live sleep detection. Each accepted event is stored raw and then fed to a lazily built
 * SleepEventProcessor, whose snapshot is written back to the repository after every step. Any
 * finished sessions are persisted and followed by a sync request. One Mutex serializes processor
 * creation, ingestion and flushes, so the processor and its saved state stay in step. A flush can
 * close an open session, and if today's wake date still has no minutes, raw events from the sleep
 * window are replayed to rebuild sessions.
 */
package com.quavevex.gam_iran.core.sleep

import android.content.Context
import app.capabilities.AppCapabilities
import com.quavevex.gam_iran.core.persistence.dao.SleepRawEventDao
import com.quavevex.gam_iran.core.shared.date.DateUtils
import java.time.Instant
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.persistence.dao.ActivitySyncScheduler
import tracking.SleepTrackingStore

/**
 * Orchestrates live sleep detection: event ingest, raw persistence, session persistence.
 */
class SleepTrackingCoordinator(
    private val sleepTrackingStore: SleepTrackingStore,
    private val sleepSessionRepository: SleepSessionRepository,
    private val sleepRawEventDao: SleepRawEventDao,
    private val appContext: Context,
    private val config: SleepDetectionConfig = SleepDetectionConfig.Default
) {
    /**
     * Built on every call, so the activity-recognition flag reflects the capability now rather
     * than at construction.
     */
    private fun effectiveConfig() = config.copy(
        activityRecognitionEnabled = AppCapabilities.isActivityRecognitionAvailable(appContext)
    )

    /**
     * Volatile lets the unlocked check in ensureInitialized see a processor that another coroutine
     * assigned under the lock.
     */
    @Volatile
    private var processor: SleepEventProcessor? = null
    private val ingestLock = Mutex()

    suspend fun ensureInitialized() {
        if (processor != null) return
        ingestLock.withLock {
            // Second check under the lock stops two concurrent callers from each loading persisted
            // state and creating a processor.
            if (processor != null) return
            val persisted = sleepSessionRepository.loadProcessorState()
            processor = SleepDetector.createLiveProcessor(effectiveConfig(), persisted)
        }
    }

    /**
     * Persists an open in-progress session unless the flush should be deferred,
     * then reconciles sessions from stored raw events.
     */
    suspend fun flushInProgressIfNeeded(endTime: Instant = Instant.now(DateUtils.clock)) {
        if (!sleepTrackingStore.isTrackingEnabled()) return
        ensureInitialized()

        ingestLock.withLock {
            val current = processor ?: return
            // Only defers while the processor reports sleeping, endTime is before the morning
            // cutoff, and endTime is inside the sleep window, so a night still in progress is not
            // cut short.
            if (shouldDeferInProgressFlush(current, endTime)) return
            val sessions = current.flushInProgress(endTime)
            // State is saved even when no session closes, so a restart resumes from the flushed
            // point.
            sleepSessionRepository.saveProcessorState(current.snapshot())
            if (sessions.isNotEmpty()) {
                sleepSessionRepository.persistDetectedSessions(sessions)
                ActivitySyncScheduler.scheduleActivitySync(appContext)
            }
        }

        // Called outside the lock because reconcile acquires the same Mutex, which is not
        // reentrant and would suspend forever if already held.
        reconcileFromStoredEventsIfNeeded(endTime)
    }

    suspend fun ingest(event: SleepEvent) {
        if (!sleepTrackingStore.isTrackingEnabled()) return
        ensureInitialized()
        // Without activity recognition only screen on/off events pass; anything else is dropped
        // before being stored.
        if (!AppCapabilities.isActivityRecognitionAvailable(appContext) &&
            event.type != SleepEventType.SCREEN_ON &&
            event.type != SleepEventType.SCREEN_OFF
        ) {
            return
        }

        if (event.type == SleepEventType.ACTIVITY_STILL) {
            SleepMovementSnapshot.recordStill(appContext, event.timestamp)
        }

        ingestLock.withLock {
            // The raw insert comes before processing, so later replays see the event whatever the
            // processor yields.
            sleepRawEventDao.insert(SleepPersistenceMapper.toRawEntity(event))
            val active = processor ?: return
            val sessions = active.process(event)
            sleepSessionRepository.saveProcessorState(active.snapshot())
            if (sessions.isNotEmpty()) {
                sleepSessionRepository.persistDetectedSessions(sessions)
                ActivitySyncScheduler.scheduleActivitySync(appContext)
            }
        }
    }

    suspend fun ingestScreenOff(timestamp: Instant = Instant.now(DateUtils.clock)) {
        ingest(SleepEventBridge.screenOff(timestamp))
        // Runs after the screen-off is ingested, so any inferred still event reaches the processor
        // after it.
        supplementStillAfterScreenOff(timestamp)
    }

    suspend fun ingestScreenOn(timestamp: Instant = Instant.now(DateUtils.clock)) {
        ingest(SleepEventBridge.screenOn(timestamp))
    }

    private suspend fun reconcileFromStoredEventsIfNeeded(endTime: Instant = Instant.now(DateUtils.clock)) {
        val today = DateUtils.today(config.zoneId)
        // Any recorded minutes for today's wake date skip reconciliation; only a total of 0
        // triggers a replay.
        if (sleepSessionRepository.totalMinutesForWakeDate(today) > 0) return

        val windowStart = SleepCalculator.sleepWindowStart(endTime, config).toEpochMilli()
        val events = sleepRawEventDao.getSince(windowStart).mapNotNull { SleepPersistenceMapper.toDomain(it) }
        if (events.isEmpty()) return

        // A synthetic SCREEN_ON at endTime closes a sleep still open at the end of the stored
        // events, so it can be detected.
        val replayEvents = events + SleepEvent(SleepEventType.SCREEN_ON, endTime)
        // Detection uses the capability-adjusted config, while the validity filter uses the plain
        // one.
        val detected = SleepDetector.detectSessions(replayEvents, effectiveConfig()).filter { session ->
            SleepCalculator.isValidSession(session.startTime, session.endTime, config)
        }
        if (detected.isEmpty()) return

        ingestLock.withLock {
            sleepSessionRepository.persistDetectedSessions(detected)
            ActivitySyncScheduler.scheduleActivitySync(appContext)
        }
    }

    private fun shouldDeferInProgressFlush(
        processor: SleepEventProcessor,
        endTime: Instant
    ): Boolean {
        // A processor that is not sleeping never defers the flush.
        if (!processor.snapshot().isSleeping) return false
        return !SleepCalculator.isAfterMorningCutoff(endTime, config) &&
            SleepCalculator.isInSleepWindow(endTime, config)
    }

    private suspend fun supplementStillAfterScreenOff(screenOffAt: Instant) {
        if (!AppCapabilities.isActivityRecognitionAvailable(appContext)) return
        if (!SleepCalculator.isInSleepWindow(screenOffAt, config)) return

        val stillAt = SleepStillInference.resolveStillTimestamp(
            context = appContext,
            screenOffTime = screenOffAt,
            config = config
        ) ?: return

        // Routed through ingest, so the inferred event is stored and processed like a real one,
        // with the same tracking and capability checks.
        ingest(SleepEvent(type = SleepEventType.ACTIVITY_STILL, timestamp = stillAt))
    }
    /** Rebuilds sessions from raw events since [sinceEpochMillis]. */
    suspend fun replayFromStoredEvents(sinceEpochMillis: Long = 0): List<SleepSession> {
        val events = sleepRawEventDao.getSince(sinceEpochMillis).mapNotNull { SleepPersistenceMapper.toDomain(it) }
        return SleepDetector.detectSessions(events, effectiveConfig())
    }

    companion object {
        private const val TAG = "SleepTracking"
    }
}
