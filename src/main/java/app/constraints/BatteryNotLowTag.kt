package app.constraints

import androidx.work.Logger

/** Log tag of the battery-not-low tracker. */
val BatteryNotLowTag: String =
    Logger.tagWithPrefix("BatteryNotLowTracker")
