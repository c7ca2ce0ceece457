/*
 * Turns timestamped screen and activity events into sleep sessions, keeping all progress in one
 * ProcessorState that each handler replaces with a copy. process first settles any pending wake
 * whose grace period has run out. It then routes the event: screen-off and still-enter events
 * inside the sleep window start or move the sleep start. Screen-on and movement signals either end
 * the session after the morning cutoff or record a pending wake, which a later screen-off/still
 * pair may cancel. Screen-only mode skips all of this and pairs the latest screen-off with the
 * next screen-on, and snapshot/restore let callers keep the state between runs.
 */
package com.quavevex.gam_iran.core.sleep

import java.time.Instant
import java.util.UUID

/**
 * Converts a stream of [SleepEvent]s into generated sleep sessions.
 *
 * - With activity recognition enabled, sleep starts from the screen-off and still-enter times.
 * - In screen-only mode a session is the screen-off → screen-on interval, if it is a valid session.
 */
class SleepEventProcessor(
    private val config: SleepDetectionConfig = SleepDetectionConfig.Default,
    initialState: ProcessorState = ProcessorState(),
    private val idGenerator: () -> String = { UUID.randomUUID().toString() },
) {
    // Never changed in place, because ProcessorState holds only vals; every update assigns a new
    // copy.
    private var state: ProcessorState = initialState

    /**
     * Flushes any in-progress sleep period as a session.
     *
     * @param endTime The time at which to close the in-progress sleep period.
     * @return The generated [SleepSession]s, or an empty list if none were completed.
     */
    fun flushInProgress(endTime: Instant): List<SleepSession> {
        if (config.screenOnlyDetection) {
            return completeScreenOnlySession(endTime)
        }
        // Expiry is checked first, so a pending wake older than the grace period can end the
        // session at the pending wake time rather than at endTime. When that happens the state is
        // reset, and the isSleeping check below returns only the grace result.
        val graceFlush = finalizeExpiredGraceBefore(endTime)
        if (!state.isSleeping) return graceFlush
        return graceFlush + completeSession(endTime)
    }

    fun process(event: SleepEvent): List<SleepSession> {
        if (config.screenOnlyDetection) {
            return processScreenOnly(event)
        }

        val activityEnabled = config.activityRecognitionEnabled
        val isScreenEvent = isScreenEvent(event.type)
        // With activity recognition off, only screen events matter. Returning here also skips the
        // grace-expiry check, so other events cannot close a session in that mode.
        if (!activityEnabled && !isScreenEvent) {
            return emptyList()
        }

        // Runs before the event's own handler, so the handler sees state with any stale pending
        // wake already resolved.
        val graceFlush = finalizeExpiredGraceBefore(event.timestamp)
        val sessions =
            when (event.type) {
                SleepEventType.SCREEN_OFF -> handleScreenOff(event.timestamp)
                SleepEventType.SCREEN_ON -> handleScreenOn(event.timestamp)
                SleepEventType.ACTIVITY_STILL -> handleStillEnter(event.timestamp)
                SleepEventType.ACTIVITY_WALKING,
                SleepEventType.ACTIVITY_RUNNING,
                SleepEventType.ACTIVITY_MOVING -> handleResumeActivity(event.timestamp)
                SleepEventType.INACTIVITY -> emptyList()
            }
        return graceFlush + sessions
    }

    // ProcessorState is immutable and later events assign a new one, so the returned value can be
    // stored and later passed back to restore.
    fun snapshot(): ProcessorState = state

    fun restore(snapshot: ProcessorState) {
        state = snapshot
    }

    private fun processScreenOnly(event: SleepEvent): List<SleepSession> =
        when (event.type) {
            SleepEventType.SCREEN_OFF -> {
                // A later screen-off overwrites an earlier one, so the session starts at the last
                // screen-off before the screen-on.
                state = state.copy(lastScreenOffTime = event.timestamp)
                emptyList()
            }
            SleepEventType.SCREEN_ON -> completeScreenOnlySession(event.timestamp)
            else -> emptyList()
        }

    private fun isScreenEvent(type: SleepEventType): Boolean =
        type == SleepEventType.SCREEN_ON || type == SleepEventType.SCREEN_OFF

    private fun handleScreenOff(timestamp: Instant): List<SleepSession> {
        val inWindow = SleepCalculator.isInSleepWindow(timestamp, config)

        if (!inWindow) {
            return emptyList()
        }

        // While a wake is pending, a screen-off only feeds the grace-resume check. It leaves
        // lastScreenOffTime and currentSleepStart untouched, so a resumed session keeps its
        // original start.
        if (state.isSleeping && state.pendingWakeTime != null) {
            if (!SleepCalculator.isAfterMorningCutoff(timestamp, config)) {
                // Record the grace screen-off timestamp; tryGraceResume will use it
                // (along with the stored grace still time) to resume sleep.
                state = state.copy(graceScreenOffTime = timestamp)
                tryGraceResume()
            }
            return emptyList()
        }

        state = state.copy(lastScreenOffTime = timestamp)

        if (state.isSleeping) {
            refreshSleepStart()
            return emptyList()
        }

        tryStartSleep()
        return emptyList()
    }

    private fun handleScreenOn(timestamp: Instant): List<SleepSession> =
        handleWakeSignal(timestamp)

    private fun handleResumeActivity(timestamp: Instant): List<SleepSession> {
        if (!config.activityRecognitionEnabled) return emptyList()
        return handleWakeSignal(timestamp)
    }

    private fun handleStillEnter(timestamp: Instant): List<SleepSession> {
        if (!config.activityRecognitionEnabled) return emptyList()

        val inWindow = SleepCalculator.isInSleepWindow(timestamp, config)
        if (!inWindow) {
            return emptyList()
        }

        // Follows the same grace path as screen-off. With activity recognition on, tryGraceResume
        // needs both grace times, so whichever of the pair arrives second triggers the resume.
        if (state.isSleeping && state.pendingWakeTime != null) {
            if (!SleepCalculator.isBeforeMorningCutoff(timestamp, config)) {
                return emptyList()
            }
            state = state.copy(graceStillTime = timestamp)
            tryGraceResume()
            return emptyList()
        }

        state = state.copy(lastStillEnterTime = timestamp)

        if (state.isSleeping) {
            refreshSleepStart()
            return emptyList()
        }

        tryStartSleep()
        return emptyList()
    }

    private fun handleWakeSignal(timestamp: Instant): List<SleepSession> {
        if (!state.isSleeping) {
            return emptyList()
        }

        // Another wake signal during the grace period moves the pending wake forward and clears
        // any half-collected grace times, so the grace window restarts from this signal.
        if (state.pendingWakeTime != null) {
            state = state.copy(
                pendingWakeTime = timestamp,
                graceScreenOffTime = null,
                graceStillTime = null,
            )
            return emptyList()
        }

        val afterMorningCutoff = SleepCalculator.isAfterMorningCutoff(timestamp, config)
        if (afterMorningCutoff) {
            return completeSession(timestamp)
        }

        // Before the morning cutoff a wake is only tentative. It ends the session only if no grace
        // resume happens within wakeGracePeriod, which finalizeExpiredGraceBefore checks on later
        // events or a flush.
        state = state.copy(
            pendingWakeTime = timestamp,
            graceScreenOffTime = null,
            graceStillTime = null,
        )
        return emptyList()
    }

    /** Tries to start the sleep period using current state. */
    private fun tryStartSleep() {
        val screenOff = state.lastScreenOffTime ?: return
        val sleepStart = resolveSleepStart(screenOff, state.lastStillEnterTime) ?: return
        if (!SleepCalculator.isInSleepWindow(sleepStart, config)) return
        state = state.copy(isSleeping = true, currentSleepStart = sleepStart)
    }

    /** Updates currentSleepStart when a new screen-off or still-enter arrives while already sleeping. */
    private fun refreshSleepStart() {
        val screenOff = state.lastScreenOffTime ?: return
        val refreshed = resolveSleepStart(screenOff, state.lastStillEnterTime) ?: return
        if (!SleepCalculator.isInSleepWindow(refreshed, config)) return
        state = state.copy(currentSleepStart = refreshed)
    }

    /** Resolves the sleep-start timestamp. Null means activity recognition is enabled and the
     * still timestamp is missing. */
    private fun resolveSleepStart(screenOff: Instant, stillEnter: Instant?): Instant? =
        if (config.activityRecognitionEnabled) {
            if (stillEnter == null) null else SleepCalculator.computeSleepStart(screenOff, stillEnter)
        } else {
            screenOff
        }

    /**
     * Resumes the sleeping session when the grace timestamps place a new sleep start after the
     * pending wake time and within the wake grace period; the pending wake is then discarded.
     */
    private fun tryGraceResume() {
        val pendingWake = state.pendingWakeTime ?: return
        if (SleepCalculator.isAfterMorningCutoff(pendingWake, config)) return
        val graceScreenOff = state.graceScreenOffTime ?: return
        // resolveSleepStart uses the same config-gated helper as the regular start, so
        // activity-disabled mode uses screenOff directly without calling computeSleepStart.
        val graceSleepStart = resolveSleepStart(graceScreenOff, state.graceStillTime) ?: return

        // Resumes only when pendingWake < graceSleepStart <= pendingWake + wakeGracePeriod. For
        // example, with a 20-minute grace period and a pending wake at 03:00, a grace start of
        // 03:10 resumes sleep, while 03:25 or 02:55 leaves the wake pending.
        if (graceSleepStart.isAfter(pendingWake) &&
            !graceSleepStart.isAfter(pendingWake.plus(config.wakeGracePeriod))
        ) {
            // Only the wake fields are cleared; isSleeping and currentSleepStart stay, so the
            // session continues as if the wake never happened.
            state = state.copy(
                pendingWakeTime = null,
                graceScreenOffTime = null,
                graceStillTime = null,
            )
        }
    }

    private fun completeSession(wakePending: Instant): List<SleepSession> {
        val sleepStart = state.currentSleepStart
        if (sleepStart == null) {
            resetAfterWake()
            return emptyList()
        }

        if (wakePending.isBefore(sleepStart)) {
            resetAfterWake()
            return emptyList()
        }

        // The state is reset before the validity check, so a rejected session is dropped rather
        // than left open, and idGenerator runs only for sessions that pass.
        resetAfterWake()

        if (!SleepCalculator.isValidSession(sleepStart, wakePending, config)) {
            return emptyList()
        }

        val session = SleepCalculator.buildSession(
            id = idGenerator(),
            startTime = sleepStart,
            endTime = wakePending,
        )
        return listOf(session)
    }

    private fun completeScreenOnlySession(wakeTime: Instant): List<SleepSession> {
        val sleepStart = state.lastScreenOffTime
        // Without a prior screen-off there is nothing to close, so the state is left unchanged.
        if (sleepStart == null) return emptyList()

        if (wakeTime.isBefore(sleepStart)) {
            // Only the out-of-order screen-off is discarded.
            state = state.copy(lastScreenOffTime = null)
            return emptyList()
        }

        state = ProcessorState()

        if (!SleepCalculator.isValidSession(sleepStart, wakeTime, config)) {
            return emptyList()
        }

        val session = SleepCalculator.buildSession(
            id = idGenerator(),
            startTime = sleepStart,
            endTime = wakeTime,
        )
        return listOf(session)
    }

    private fun finalizeExpiredGraceBefore(timestamp: Instant): List<SleepSession> {
        val pendingWake = state.pendingWakeTime ?: return emptyList()
        val expiration = pendingWake.plus(config.wakeGracePeriod)
        if (!timestamp.isAfter(expiration)) return emptyList()

        // An expired wake before the morning cutoff counts as a brief interruption: the wake is
        // discarded and sleep continues. Otherwise the session ends at the pending wake time, not
        // at the timestamp that triggered the check.
        if (SleepCalculator.isBeforeMorningCutoff(pendingWake, config)) {
            state = state.copy(
                pendingWakeTime = null,
                graceScreenOffTime = null,
                graceStillTime = null,
            )
            return emptyList()
        }

        return completeSession(pendingWake)
    }

    private fun resetAfterWake() {
        state = ProcessorState()
    }

    // currentSleepStart is set only while isSleeping. pendingWakeTime marks a tentative wake, and
    // the two grace times collect the screen-off and still events that can cancel it.
    data class ProcessorState(
        val lastScreenOffTime: Instant? = null,
        val lastStillEnterTime: Instant? = null,
        val isSleeping: Boolean = false,
        val currentSleepStart: Instant? = null,
        val pendingWakeTime: Instant? = null,
        val graceScreenOffTime: Instant? = null,
        val graceStillTime: Instant? = null,
    )
}
