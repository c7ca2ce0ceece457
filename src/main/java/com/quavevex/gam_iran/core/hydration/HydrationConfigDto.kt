/*
 * Holds the hydration settings under the JSON keys given by each SerializedName, so Gson maps them
 * by those keys rather than by the Kotlin names.
 */
package com.quavevex.gam_iran.core.hydration

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use it,
 * and fields absent from the JSON keep these defaults.
 */
data class HydrationConfigDto(

    @SerializedName("activated")
    val activated: Boolean = true,

    @SerializedName("goalMl")
    val goalMl: Int = 2000,

    @SerializedName("cupMl")
    val cupMl: Int = 250,

    @SerializedName("fromTime")
    val fromTime: Int = 8 * 60, // minutes of day, default 8:00 AM

    @SerializedName("toTime")
    val toTime: Int = 22 * 60, // minutes of day, default 10:00 PM

    @SerializedName("hydrationModeTypeId")
    val hydrationModeTypeId: Int = 2,

    @SerializedName("timeInterval")
    val timeInterval: Int = 60,

    @SerializedName("stepInterval")
    val stepInterval: Int = 2000,

    @SerializedName("soundOn")
    val soundOn: Boolean = true,

    @SerializedName("hydrationSoundId")
    val hydrationSoundId: Int = 1
)
