/*
 * Picks the instant a user became still for sleep after the screen turned off, preferring a live
 * movement reading over the last saved still instant.
 */
package com.quavevex.gam_iran.core.sleep

import android.content.Context
import com.quavevex.gam_iran.core.activity_recognition.catalog.ActivityTypeCatalog
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityType
import com.quavevex.gam_iran.core.step_tracking.engine.ActiveMovementHolder
import java.time.Instant

object SleepStillInference {

    private const val MIN_STILL_CONFIDENCE = 50

    fun isStillActivityType(activityType: ActivityType): Boolean =
        ActivityTypeCatalog.isStillForSleep(activityType)

    fun resolveStillTimestamp(
        context: Context,
        screenOffTime: Instant,
        config: SleepDetectionConfig = SleepDetectionConfig.Default,
    ): Instant? {
        if (ActiveMovementHolder.isStillForSleep(MIN_STILL_CONFIDENCE)) {
            return screenOffTime
        }
        // With no live still reading, the stored still instant is used only if it lies in the
        // configured sleep window; otherwise the result is null.
        val lastStill = SleepMovementSnapshot.lastStill(context) ?: return null
        if (!SleepCalculator.isInSleepWindow(lastStill, config)) return null
        return lastStill
    }
}
