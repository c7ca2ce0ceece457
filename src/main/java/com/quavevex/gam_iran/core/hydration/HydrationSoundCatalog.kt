package com.quavevex.gam_iran.core.hydration

import com.quavevex.gam_iran.R
import hydration.HydrationDefaults

/** The built-in reminder sounds, as listed in HydrationDefaults.dropSounds. */
object HydrationSoundCatalog {
    const val DEFAULT_SOUND_ID = "drop1"

    /** A known sound id is kept as it is; any other id gives the default "drop1". */
    fun normalizeSoundId(soundId: String): String =
        if (HydrationDefaults.dropSounds.any { it.id == soundId }) soundId else DEFAULT_SOUND_ID

    /** The raw sound file of a sound id; an unknown id plays the default. */
    fun rawResFor(soundId: String): Int = when (normalizeSoundId(soundId)) {
        "drop2" -> R.raw.drop2
        "drop3" -> R.raw.drop3
        "pouring1" -> R.raw.pouring1
        "pouring2" -> R.raw.pouring2
        "bloop" -> R.raw.bloop
        "drinking" -> R.raw.drinking
        else -> R.raw.drop1
    }
}
