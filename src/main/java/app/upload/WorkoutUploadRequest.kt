/*
 * Builds the workout upload body from per-day step, hydration and sleep rows plus heart-rate
 * readings. isEmptyUpload then tells whether the body carries anything worth sending.
 */
package app.upload

import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.workout.WorkoutDailyRecordUploadDto
import com.quavevex.gam_iran.core.workout.WorkoutEntryUploadDto
import com.quavevex.gam_iran.core.workout.WorkoutHeartRateMeasurementUploadDto
import com.quavevex.gam_iran.core.workout.WorkoutUploadRequestDto

/**
 * True only when there are no daily records and no heart-rate measurements.
 */
public fun isEmptyUpload(dto: WorkoutUploadRequestDto): Boolean =
    dto.entries.isEmpty() && dto.measurements.isEmpty()

public fun buildWorkoutUploadRequest(
    dates: Set<String>,
    stepRows: Map<String, DailyStepSummaryEntity>,
    hydrationRows: Map<String, HydrationDailyEntity>,
    sleepMinutesByDate: Map<String, Long>,
    heartRateReadings: List<HeartRateReadingEntity>,
): WorkoutUploadRequestDto {
    val records = ArrayList<WorkoutDailyRecordUploadDto>()
    // Records are added in ascending string order of their date keys. A date with no rows in any
    // map yields zeros and is dropped.
    for (date in dates.sorted()) {
        val stepRow = stepRows[date]
        val hydrationRow = hydrationRows[date]
        // A missing row or a negative count both become 0.
        val steps = stepRow?.stepCount?.takeIf { it >= 0 } ?: 0
        val calories = stepRow?.caloriesBurned?.toInt()?.takeIf { it >= 0 } ?: 0
        // Water is clamped to 0..4000 ml, so 5200 is sent as 4000. Sleep is clamped to the 1440
        // minutes in a day.
        val waterMl = hydrationRow?.consumedMl?.coerceIn(0, 4000) ?: 0
        val sleepMinutes = sleepMinutesByDate[date]?.toInt()?.coerceIn(0, 1440) ?: 0

        // A single walking entry is sent only when steps or calories are positive.
        val workouts = if (steps <= 0 && calories <= 0) {
            null
        } else {
            listOf(WorkoutEntryUploadDto("walking", steps, calories))
        }
        // Zero water or sleep is sent as null rather than 0.
        val record = WorkoutDailyRecordUploadDto(
            date,
            workouts,
            waterMl.takeIf { it > 0 },
            sleepMinutes.takeIf { it > 0 },
        )

        // Days without any activity, water or sleep are left out.
        val workout = record.workouts?.firstOrNull()
        // Steps 0, calories 0, water 0 and sleep 30 still count as data, so the record is kept
        // with only sleepMinutes set.
        val hasData = (workout?.value ?: 0) > 0 ||
            (workout?.calories ?: 0) > 0 ||
            (record.waterMl ?: 0) > 0 ||
            (record.sleepMinutes ?: 0) > 0
        if (hasData) {
            records.add(record)
        }
    }

    // Every reading is sent, whether or not its day is in dates, with its epoch time formatted by
    // DateUtils.formatApiLocalDateTime.
    val measurements = heartRateReadings.map { reading ->
        WorkoutHeartRateMeasurementUploadDto(
            DateUtils.formatApiLocalDateTime(reading.measuredAtEpochMillis),
            reading.bpm,
        )
    }
    return WorkoutUploadRequestDto(records, measurements)
}
