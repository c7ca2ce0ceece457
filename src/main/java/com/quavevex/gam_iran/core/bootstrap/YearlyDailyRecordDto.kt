package com.quavevex.gam_iran.core.bootstrap

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one day in the yearly report; each annotated field also accepts its listed
 * alternate keys. A non-null stepCount or calorieCount overrides workout sums in
 * YearlyReportMapper.
 */
data class YearlyDailyRecordDto(
    @SerializedName(value = "date", alternate = ["workoutDate", "workout_date"])
    val date: String?,
    val workouts: List<YearlyWorkoutEntryDto>?,
    @SerializedName(value = "waterMl", alternate = ["water_ml", "waterML"])
    val waterMl: Int?,
    @SerializedName(value = "sleepMinutes", alternate = ["sleep_minutes"])
    val sleepMinutes: Int?,
    @SerializedName(value = "stepCount", alternate = ["step_count"])
    val stepCount: Int? = null,
    @SerializedName(value = "calorieCount", alternate = ["calorie_count"])
    val calorieCount: Int? = null,
)
