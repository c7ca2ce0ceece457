/*
 * One heart rate reading for upload: measurement time text and bpm.
 */
package com.quavevex.gam_iran.core.workout

data class WorkoutHeartRateMeasurementUploadDto(
    val measureAt: String,
    val bpm: Int,
)
