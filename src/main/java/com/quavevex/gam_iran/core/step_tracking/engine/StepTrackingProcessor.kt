/*
 * Turns cumulative step-sensor readings into today's accepted step count and publishes each result
 * to StepRepository. processSensorValue compares each reading with the last stored one. A first or
 * non-increasing value only re-anchors the baseline; otherwise shouldAcceptDelta decides on the
 * difference. In a vehicle the difference is rejected and during active movement it is accepted.
 * Otherwise a rate limit applies, and each violation adds to a penalty counter that rejects later
 * readings until it is drained or cleared by a delayed job. The counter and the job live on the
 * instance, not in the repository, and resetForMidnight clears them along with the day's totals.
 */
package com.quavevex.gam_iran.core.step_tracking.engine

import app.steps2.StepRepository
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import steps.TodaySessionState

/**
 * The movement checks default to ActiveMovementHolder but can be replaced. Without a scope,
 * penalties are never cleared by a timer.
 */
class StepTrackingProcessor(
    private val calculateCalories: (Int) -> Double,
    private val isActiveMovement: () -> Boolean = { ActiveMovementHolder.isActiveMovement() },
    private val isInVehicle: () -> Boolean = { ActiveMovementHolder.isInVehicle() },
    private val scope: CoroutineScope? = null
) {

    companion object {
        private const val MAX_STEP_RATE = 3L
        private const val MS_PER_SECOND = 1000L
        private const val MOVEMENT_INACTIVE = "INACTIVE"
        private const val CHEATING_COUNT_RESET_MS = 15_000L
    }

    // Both fields default to false, so ProcessResult() means the reading added no accepted steps.
    data class ProcessResult(val accepted: Boolean = false, val notificationDue: Boolean = false)

    private var cheatingCountResetJob: Job? = null
    private var userCheatingCount: Int = 0

    fun loadFromEntity(
        entity: DailyStepSummaryEntity,
        lastSensorValue: Long,
        sensorTimestampMs: Long
    ) {
        StepRepository.updateSummary(entity, calculateCalories, lastSensorValue, sensorTimestampMs)
    }

    fun processSensorValue(
        currentSensorValue: Long,
        timestampMs: Long
    ): ProcessResult {
        val state = StepRepository.state.value

        // First reading or sensor reset: only re-anchor the baseline.
        if (state.lastSensorValue == 0L || currentSensorValue <= state.lastSensorValue) {
            anchorSensor(state, currentSensorValue, timestampMs)
            return ProcessResult()
        }

        // Example: a stored value of 1,000 and a new value of 1,012 taken 4,000 ms later give
        // delta 12 and elapsedMs 4,000.
        val delta = currentSensorValue - state.lastSensorValue
        val elapsedMs = timestampMs - state.lastSensorTimestamp
        val movementActive = isActiveMovement()
        val movementLabel = if (movementActive) ActiveMovementHolder.activeMovementLabel() else MOVEMENT_INACTIVE

        // On rejection, the state is republished with rawTotalStepsToday plus the delta and the
        // new sensor value and timestamp, while todaySteps and calories are not recomputed.
        return if (shouldAcceptDelta(delta, elapsedMs, movementActive, movementLabel)) {
            acceptDelta(state, delta, currentSensorValue, timestampMs, movementLabel)
        } else {
            StepRepository.publish(
                TodaySessionState.copy(
                    state,
                    state.rawTotalStepsToday + delta.toInt(),
                    currentSensorValue,
                    timestampMs,
                    0
                )
            )
            ProcessResult()
        }
    }

    // Cancels any pending penalty reset so it cannot change the new day's counter. It then keeps
    // the last sensor value and timestamp so the next delta is measured from them instead of
    // re-anchoring.
    fun resetForMidnight() {
        cheatingCountResetJob?.cancel()
        cheatingCountResetJob = null
        userCheatingCount = 0

        val flow = StepRepository._state
        val current = flow.value
        flow.value = TodaySessionState(
            current.lastSensorValue,
            current.lastSensorTimestamp,
            0
        )
    }

    private fun anchorSensor(
        state: TodaySessionState,
        currentSensorValue: Long,
        timestampMs: Long
    ) {
        StepRepository.publish(
            TodaySessionState.copy(
                state,
                0,
                currentSensorValue,
                timestampMs,
                2
            )
        )
    }

    private fun acceptDelta(
        state: TodaySessionState,
        delta: Long,
        currentSensorValue: Long,
        timestampMs: Long,
        @Suppress("UNUSED_PARAMETER") movementLabel: String
    ): ProcessResult {
        val acceptedSteps = delta.toInt()
        val newTodaySteps = state.todaySteps + acceptedSteps
        val newCalories = calculateCalories(newTodaySteps)
        val newStepsSinceLastNotification = state.stepsSinceLastNotification + acceptedSteps

        // Example: 95 pending steps plus 8 accepted gives 103, so a notification is due and the
        // counter restarts at 0, dropping the 3 extra steps.
        val shouldNotify = newStepsSinceLastNotification >= 100
        val finalNotifyCount = if (shouldNotify) 0 else newStepsSinceLastNotification

        StepRepository.publish(
            TodaySessionState(
                newTodaySteps,
                state.rawTotalStepsToday + acceptedSteps,
                newCalories,
                currentSensorValue,
                timestampMs,
                finalNotifyCount
            )
        )

        return ProcessResult(accepted = true, notificationDue = shouldNotify)
    }

    private fun shouldAcceptDelta(
        delta: Long,
        elapsedMs: Long,
        movementActive: Boolean,
        movementLabel: String
    ): Boolean {
        // Order matters here. A vehicle rejects the reading even during active movement, and
        // active movement skips the rate check, so it never adds to or consumes the penalty.
        if (isInVehicle()) return false
        if (movementActive) return true
        return isRateAcceptable(delta, elapsedMs)
    }

    private fun isRateAcceptable(delta: Long, elapsedMs: Long): Boolean {
        // Non-positive elapsed time, such as an equal or earlier timestamp, is rejected without
        // touching the penalty.
        if (elapsedMs <= 0) return false

        // While a penalty is pending, each reading is rejected and consumes one unit of it.
        if (userCheatingCount > 0) {
            userCheatingCount--
            return false
        }

        // At most MAX_STEP_RATE steps per second.
        if (delta.times(MS_PER_SECOND) <= elapsedMs.times(MAX_STEP_RATE)) {
            return true
        }
        // Cross-multiplying avoids division. For example, 12 steps in 4,000 ms gives 12,000 <=
        // 12,000 and passes, while 13 steps gives 13,000 and reaches here, so the next five
        // rate-checked readings are rejected.
        userCheatingCount += 5
        scheduleCheatingCountReset()
        return false
    }

    private fun scheduleCheatingCountReset() {
        // Without a scope, the penalty is only drained by rejected readings or by
        // resetForMidnight.
        val launchScope = scope ?: return
        // Cancelling the previous job makes the 15-second window restart from the latest
        // violation.
        cheatingCountResetJob?.cancel()
        cheatingCountResetJob = launchScope.launch {
            delay(CHEATING_COUNT_RESET_MS)
            try {
                userCheatingCount = 0
            } finally {
                cheatingCountResetJob = null
            }
        }
    }
}
