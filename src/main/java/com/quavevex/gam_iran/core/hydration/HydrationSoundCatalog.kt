package com.quavevex.gam_iran.core.hydration

import hydration.HydrationDefaults
import hydration.SoundOption

/** The built-in reminder sounds, as listed in HydrationDefaults.dropSounds. */
object HydrationSoundCatalog {
    const val DEFAULT_SOUND_ID = "drop1"

    /** A known sound id is kept as it is; any other id gives the default "drop1". */
    fun normalizeSoundId(soundId: String): String =
        if (HydrationDefaults.dropSounds.any { (it as SoundOption).id == soundId }) soundId else DEFAULT_SOUND_ID
}
