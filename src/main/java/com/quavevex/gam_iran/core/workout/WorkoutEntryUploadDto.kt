/*
 * One workout entry for upload: its type, an integer value and calories.
 */
package com.quavevex.gam_iran.core.workout

data class WorkoutEntryUploadDto(
    val type: String,
    val value: Int,
    val calories: Int,
)
