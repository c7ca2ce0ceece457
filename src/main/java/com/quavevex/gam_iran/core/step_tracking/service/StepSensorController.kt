/*
 * Listens to the hardware step counter and forwards each changed cumulative count to onReading as
 * a StepSensorReading. registerIfNeeded and unregister bracket the listening period, and the
 * sensorRegistered flag makes repeated calls to either one harmless. lastEmittedSteps suppresses
 * repeated identical counts until unregister clears it. TYPE_STEP_COUNTER reports steps since the
 * last reboot, so readings are running totals, not deltas.
 */
package com.quavevex.gam_iran.core.step_tracking.service

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import startup.ErrorLogger

internal class StepSensorController(
    context: Context,
    private val onReading: (StepSensorReading) -> Unit,
) : SensorEventListener {

    private val sensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val stepCounterSensor: Sensor? =
        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)

    private var sensorRegistered = false
    /**
     * -1 means nothing has been emitted yet; the counter is never negative, so the first reading
     * always passes the duplicate check.
     */
    private var lastEmittedSteps: Long = -1L

    override fun onSensorChanged(event: SensorEvent?) {
        val sensorEvent = event ?: return
        if (sensorEvent.sensor?.type != Sensor.TYPE_STEP_COUNTER) return
        val totalSteps = sensorEvent.values[0].toLong()
        if (totalSteps == lastEmittedSteps) return
        // Sensor timestamps are nanoseconds; for example 5_000_000_000 ns becomes 5_000 ms.
        val timestampMs = sensorEvent.timestamp / NANOS_PER_MILLI
        lastEmittedSteps = totalSteps
        onReading(StepSensorReading(totalSteps = totalSteps, timestampMs = timestampMs))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    fun registerIfNeeded() {
        if (sensorRegistered) return
        val sensor = stepCounterSensor
        if (sensor == null) {
            ErrorLogger.log(TAG, "TYPE_STEP_COUNTER sensor is unavailable on this device", null)
            return
        }
        runCatching {
            // registerListener returns false when registration fails, so the flag stays false and
            // a later call retries.
            sensorRegistered =
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }.onFailure { error ->
            ErrorLogger.log(TAG, "Failed to register step sensor", error)
            sensorRegistered = false
        }
    }

    fun unregister() {
        if (!sensorRegistered) return
        runCatching {
            sensorManager.unregisterListener(this)
        }.onFailure { error ->
            ErrorLogger.log(TAG, "Failed to unregister step sensor", error)
        }
        sensorRegistered = false
        // Cleared so the first reading after re-registering is emitted even if it equals the last
        // count sent.
        lastEmittedSteps = -1L
    }

    companion object {
        private const val TAG = "StepSensor"
        private const val NANOS_PER_MILLI = 1_000_000L
    }
}
