package com.quavevex.gam_iran.core.bootstrap

import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity

internal object HeartRateBootstrapMerge {
    /**
     * Keeps the freshest [limit] readings across local cache and server readings.
     * [existing] wins when timestamps collide (prefer already-persisted local readings).
     */
    fun mergeNewest(
        existing: List<HeartRateReadingEntity>,
        incoming: List<HeartRateReadingEntity>,
        limit: Int,
    ): List<HeartRateReadingEntity> {
        // Also keeps take() from throwing on a negative limit.
        if (limit <= 0) return emptyList()
        // distinctBy keeps the first match and existing comes first, so a local reading wins a
        // shared timestamp.
        return (existing + incoming)
            .distinctBy { it.measuredAtEpochMillis }
            .sortedByDescending { it.measuredAtEpochMillis }
            .take(limit)
            .map { reading ->
                HeartRateReadingEntity(
                    bpm = reading.bpm,
                    measuredAtEpochMillis = reading.measuredAtEpochMillis,
                    isSynced = reading.isSynced,
                )
            }
    }
}
