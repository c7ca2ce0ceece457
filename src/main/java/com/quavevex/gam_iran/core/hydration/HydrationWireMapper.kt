/*
 * Converts hydration settings between the server's numeric wire form and the local
 * HydrationConfig. Times travel as minutes since midnight but are held locally as "HH:mm", while
 * mode and sound travel as integer ids and intervals are snapped to fixed choices in both
 * directions. Outgoing data flows from a config through toSettingsRequest, which clamps and snaps,
 * then through toSettingsJson into a JSON RequestBody. Incoming DTOs pass through toLocalConfig,
 * which clamps times and snaps intervals but copies goal and cup unchanged.
 */
package com.quavevex.gam_iran.core.hydration

import com.google.gson.JsonObject
import hydration.HydrationConfig
import hydration.ReminderMode
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Locale

/**
 * Maps between wire DTOs and local [HydrationConfig] and the settings request body.
 */
object HydrationWireMapper {
    private val jsonMediaType = "application/json".toMediaType()

    /**
     * List order defines the wire id as position plus one, so "drop1" is 1 and "drinking" is 7;
     * reordering changes what the server receives and decodes.
     */
    private val soundIds = listOf(
        "drop1",
        "drop2",
        "drop3",
        "pouring1",
        "pouring2",
        "bloop",
        "drinking"
    )

    private const val MODE_TIME = 1
    private const val MODE_ACTIVITY = 2

    private val timeIntervals = listOf(30, 60, 90, 120)
    private val stepIntervals = listOf(1000, 2000, 3000, 5000)

    private const val GOAL_MIN_ML = 250
    private const val GOAL_MAX_ML = 5000
    private const val CUP_MIN_ML = 50
    private const val CUP_MAX_ML = 2000

    /**
     * Missing or non-numeric parts count as 0 and the total is clamped to 0..1440. For example,
     * "7:30" gives 450, "25:00" gives 1440 and "abc" gives 0.
     */
    fun hhMmToMinutes(value: String): Int {
        val parts = value.split(":")
        val hours = parts.getOrNull(0)?.toIntOrNull() ?: 0
        val minutes = parts.getOrNull(1)?.toIntOrNull() ?: 0
        return (hours * 60 + minutes).coerceIn(0, 24 * 60)
    }

    /**
     * The value is clamped before formatting, so 1440 becomes "24:00" and -5 becomes "00:00".
     * Locale.US keeps the digits ASCII.
     */
    fun minutesToHhMm(minutes: Int): String {
        val clamped = minutes.coerceIn(0, 24 * 60)
        val hours = clamped / 60
        val mins = clamped % 60
        return "%02d:%02d".format(Locale.US, hours, mins)
    }

    /**
     * Returns the allowed value nearest to value, and a tie keeps the earlier entry. Against 30,
     * 60, 90, 120, the input 45 gives 30 and 100 gives 90. The default applies only to an empty
     * list.
     */
    private fun snapTo(value: Int, allowed: List<Int>, default: Int): Int =
        allowed.minByOrNull { kotlin.math.abs(it - value) } ?: default

    /**
     * Wire ids are one-based, so 0, negatives and ids past the list all fall back to "drop1".
     */
    private fun soundIdFromWire(id: Int): String =
        soundIds.getOrElse(id - 1) { "drop1" }

    /**
     * The id is normalized through HydrationSoundCatalog first, and any name not in soundIds maps
     * to 1, the same id as "drop1".
     */
    private fun soundIdToWire(soundId: String): Int =
        soundIds.indexOf(HydrationSoundCatalog.normalizeSoundId(soundId))
            .takeIf { it >= 0 }?.plus(1) ?: 1

    /**
     * Any mode id other than MODE_ACTIVITY, including unknown ones, becomes TIME.
     */
    fun toLocalConfig(dto: HydrationConfigDto): HydrationConfig =
        HydrationConfig(
            activated = dto.activated,
            goalMl = dto.goalMl,
            cupMl = dto.cupMl,
            fromTime = minutesToHhMm(dto.fromTime),
            toTime = minutesToHhMm(dto.toTime),
            mode = if (dto.hydrationModeTypeId == MODE_ACTIVITY) {
                ReminderMode.ACTIVITY
            } else {
                ReminderMode.TIME
            },
            timeInterval = snapTo(dto.timeInterval, timeIntervals, 60),
            stepInterval = snapTo(dto.stepInterval, stepIntervals, 2000),
            soundOn = dto.soundOn,
            soundId = soundIdFromWire(dto.hydrationSoundId)
        )

    /**
     * The JSON is built by hand with Gson's JsonObject, so these literal keys are the exact wire
     * field names.
     */
    fun toSettingsJson(request: HydrationSettingsRequest): String =
        JsonObject().apply {
            addProperty("activated", request.activated)
            addProperty("goalMl", request.goalMl)
            addProperty("cupMl", request.cupMl)
            addProperty("fromTime", request.fromTime)
            addProperty("toTime", request.toTime)
            addProperty("hydrationModeTypeId", request.hydrationModeTypeId)
            addProperty("timeInterval", request.timeInterval)
            addProperty("stepInterval", request.stepInterval)
            addProperty("soundOn", request.soundOn)
            addProperty("hydrationSoundId", request.hydrationSoundId)
        }.toString()

    /**
     * This is the only place goal and cup are clamped; a goal of 100 becomes 250 and a cup of 3000
     * becomes 2000.
     */
    fun toSettingsRequest(config: HydrationConfig): HydrationSettingsRequest =
        HydrationSettingsRequest(
            activated = config.activated,
            goalMl = config.goalMl.coerceIn(GOAL_MIN_ML, GOAL_MAX_ML),
            cupMl = config.cupMl.coerceIn(CUP_MIN_ML, CUP_MAX_ML),
            fromTime = hhMmToMinutes(config.fromTime),
            toTime = hhMmToMinutes(config.toTime),
            hydrationModeTypeId = if (config.mode == ReminderMode.ACTIVITY) {
                MODE_ACTIVITY
            } else {
                MODE_TIME
            },
            timeInterval = snapTo(config.timeInterval, timeIntervals, 60),
            stepInterval = snapTo(config.stepInterval, stepIntervals, 2000),
            soundOn = config.soundOn,
            hydrationSoundId = soundIdToWire(config.soundId)
        )

    fun toSettingsRequestBody(config: HydrationConfig): RequestBody =
        toSettingsJson(toSettingsRequest(config)).toRequestBody(jsonMediaType)
}
