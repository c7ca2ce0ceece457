package app.constraints

import androidx.work.Logger

/** Log tag of the constraint tracker. */
val ConstraintTrackerTag: String =
    Logger.tagWithPrefix("ConstraintTracker")
