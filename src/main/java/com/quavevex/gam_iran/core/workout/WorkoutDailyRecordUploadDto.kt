/*
 * One day's upload record; workouts, water and sleep default to null.
 */
package com.quavevex.gam_iran.core.workout

data class WorkoutDailyRecordUploadDto(
    val date: String,
    val workouts: List<WorkoutEntryUploadDto>? = null,
    val waterMl: Int? = null,
    val sleepMinutes: Int? = null,
)
