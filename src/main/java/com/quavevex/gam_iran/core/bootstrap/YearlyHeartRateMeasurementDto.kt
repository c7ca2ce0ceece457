package com.quavevex.gam_iran.core.bootstrap

import com.google.gson.annotations.SerializedName

/**
 * One heart-rate reading; the persist guard rejects it unless bpm is 1 to 250 and measureAt
 * parses.
 */
data class YearlyHeartRateMeasurementDto(
    @SerializedName(value = "measureAt", alternate = ["measure_at", "measuredAt", "measured_at"])
    val measureAt: String?,
    @SerializedName(value = "bpm", alternate = ["heartRate", "heart_rate"])
    val bpm: Int?,
)
