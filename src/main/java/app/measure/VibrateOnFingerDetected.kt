/*
 * Gives a short haptic pulse while the measurement state is in the Measuring phase, sending it
 * through the hosting Activity and the application context. Each context gets the same one-shot
 * pattern through the legacy vibrator call and the VibrationEffect route, so a device may receive
 * several overlapping requests.
 */
package app.measure

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.CombinedVibration
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.runtime.State
import heartrate.HeartRatePhase
import heartrate.HeartRateUiState

class VibrateOnFingerDetected(
    public val context: Context,
    public val stateFlow: State<HeartRateUiState>
) {
    public fun vibrate() {
        if (stateFlow.value.phase == HeartRatePhase.Measuring) {
            // Walk the ContextWrapper chain to find the hosting Activity, if any
            val activity = generateSequence(context) { ctx ->
                when (ctx) {
                    is Activity -> null
                    is ContextWrapper -> ctx.baseContext
                    else -> null
                }
            }.filterIsInstance<Activity>().firstOrNull()

            // A missing Activity is dropped as null, and distinct removes a repeated object.
            val contextsToTry = listOf(activity, context.applicationContext).filterNotNull().distinct()
            for (ctx in contextsToTry) {
                vibrateWithContext(ctx)
            }
        }
    }

    private fun vibrateWithContext(ctx: Context) {
        // A 0 ms delay, then 250 ms of vibration; the -1 repeat index plays it once.
        val timings = longArrayOf(0L, 250L)

        val vibrator = (ctx.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
            ?: return

        try {
            // Try simple vibrate(pattern) first
            @Suppress("DEPRECATION")
            vibrator.vibrate(timings, -1)

            // Also try modern VibrationEffect API
            val effect = VibrationEffect.createWaveform(timings, -1)
            // From API 31 the VibratorManager path runs too, adding touch usage attributes from
            // API 33; older versions send the effect to the Vibrator again.
            if (SDK_INT >= Build.VERSION_CODES.S) {
                val manager = ctx.getSystemService(VibratorManager::class.java)
                if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    manager?.vibrate(
                        CombinedVibration.createParallel(effect),
                        VibrationAttributes.createForUsage(VibrationAttributes.USAGE_TOUCH)
                    )
                } else {
                    manager?.vibrate(CombinedVibration.createParallel(effect))
                }
                // Also try default vibrator directly
                manager?.defaultVibrator?.vibrate(effect)
            } else {
                vibrator.vibrate(effect)
            }
        } catch (_: RuntimeException) {
            // Vibration is best-effort; failures are ignored
        }
    }
}
