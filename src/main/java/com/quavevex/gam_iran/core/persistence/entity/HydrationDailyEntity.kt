/*
 * Room row for hydration_daily keyed by a caller-supplied id, holding one day's cup log as JSON,
 * consumed and goal millilitres, and sync state.
 */
package com.quavevex.gam_iran.core.persistence.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "hydration_daily")
data class HydrationDailyEntity(
    @PrimaryKey
    val id: Long,
    val dayKey: String,
    val cupsLogJson: String,
    val consumedMl: Int,
    val goalMl: Int,
    val isSynced: Boolean,
    val lastSyncedAt: Long,
    val lastSyncedConsumedMl: Int
)
