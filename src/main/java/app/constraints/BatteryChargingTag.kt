package app.constraints

import androidx.work.Logger

/** Log tag of the battery charging tracker. */
val BatteryChargingTag: String =
    Logger.tagWithPrefix("BatteryChrgTracker")
