/*
 * Room row for one sleep session with start, end and minute duration, a wake date key, and
 * manual-edit and sync flags.
 */
package com.quavevex.gam_iran.core.persistence.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sleep_session")
data class SleepSessionEntity(
    @PrimaryKey(autoGenerate = true) val rowId: Long = 0,
    val sessionId: String,
    val startTimeEpochMillis: Long,
    val endTimeEpochMillis: Long,
    val durationMinutes: Long,
    val isManualEdited: Boolean = false,
    val wakeDateKey: String,
    val isSynced: Boolean = false,
    val lastSyncedAt: Long = 0L
)
