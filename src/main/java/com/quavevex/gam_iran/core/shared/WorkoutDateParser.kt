package com.quavevex.gam_iran.core.shared

import com.quavevex.gam_iran.core.shared.date.DateUtils

/**
 * Converts workout date strings to local date keys.
 */
object WorkoutDateParser {
    /**
     * Delegates entirely to DateUtils.parseWorkoutDateToKey, which holds all parsing rules.
     */
    fun toLocalDateKey(workoutDate: String): String? =
        DateUtils.parseWorkoutDateToKey(workoutDate)
}
