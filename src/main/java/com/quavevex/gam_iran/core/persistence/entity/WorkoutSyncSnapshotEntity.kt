/*
 * A plain class, so equality, hashing and text form are written by hand over all four fields; with
 * no tableName, Room names the table after the class.
 */
package com.quavevex.gam_iran.core.persistence.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stores a raw workout JSON payload fetched during a sync.
 */
@Entity
class WorkoutSyncSnapshotEntity(
    @PrimaryKey val id: Long,
    val fetchedAt: Long,
    val isProcessed: Boolean,
    val rawJson: String
) {
    /**
     * Two snapshots are equal only when id, fetch time, payload and processed flag all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkoutSyncSnapshotEntity) return false
        if (id != other.id) return false
        if (fetchedAt != other.fetchedAt) return false
        if (rawJson != other.rawJson) return false
        return isProcessed == other.isProcessed
    }

    /**
     * Combines the same four fields as equals with multiplier 31, so equal snapshots hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + fetchedAt.hashCode()
        result = result * 31 + rawJson.hashCode()
        return result * 31 + isProcessed.hashCode()
    }

    override fun toString(): String =
        "WorkoutSyncSnapshotEntity(id=$id, fetchedAt=$fetchedAt, rawJson=$rawJson, isProcessed=$isProcessed)"
}
