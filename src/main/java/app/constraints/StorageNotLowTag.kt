package app.constraints

import androidx.work.Logger

/** Log tag of the storage-not-low tracker. */
val StorageNotLowTag: String =
    Logger.tagWithPrefix("StorageNotLowTracker")
