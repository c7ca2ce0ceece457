package app.constraints

import androidx.work.Logger

/** Log tag of the broadcast receiver constraint tracker. */
val BroadcastReceiverConstraintTag: String =
    Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
