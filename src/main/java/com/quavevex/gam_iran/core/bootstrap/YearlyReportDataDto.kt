package com.quavevex.gam_iran.core.bootstrap

import com.google.gson.annotations.SerializedName

/**
 * Top-level yearly payload; Gson accepts the alternate keys, and YearlyReportParser tries the same
 * names when reading JSON by hand.
 */
data class YearlyReportDataDto(
    @SerializedName(value = "entries", alternate = ["dailyRecords", "daily_records"])
    val dailyRecords: List<YearlyDailyRecordDto>?,
    @SerializedName(value = "measurements", alternate = ["heartRateMeasurements", "heart_rate_measurements"])
    val measurements: List<YearlyHeartRateMeasurementDto>?,
)
