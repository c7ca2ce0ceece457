/*
 * Holds one cumulative step count together with its event time in milliseconds.
 */
package com.quavevex.gam_iran.core.step_tracking.service

internal data class StepSensorReading(
    val totalSteps: Long,
    val timestampMs: Long,
)
