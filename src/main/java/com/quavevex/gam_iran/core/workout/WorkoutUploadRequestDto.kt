/*
 * Upload payload pairing daily record entries with heart rate measurements.
 */
package com.quavevex.gam_iran.core.workout

data class WorkoutUploadRequestDto(
    val entries: List<WorkoutDailyRecordUploadDto>,
    val measurements: List<WorkoutHeartRateMeasurementUploadDto>,
)
