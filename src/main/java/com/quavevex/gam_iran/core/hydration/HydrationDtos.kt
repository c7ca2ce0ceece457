package com.quavevex.gam_iran.core.hydration

/**
 * Body of PUT users/hydration-config, built by HydrationWireMapper.toSettingsRequest: times are
 * minutes of the day and the mode and sound are wire ids, as in [HydrationConfigDto].
 */
data class HydrationSettingsRequest(
    val activated: Boolean,
    val goalMl: Int,
    val cupMl: Int,
    val fromTime: Int,
    val toTime: Int,
    val hydrationModeTypeId: Int,
    val timeInterval: Int,
    val stepInterval: Int,
    val soundOn: Boolean,
    val hydrationSoundId: Int,
)
