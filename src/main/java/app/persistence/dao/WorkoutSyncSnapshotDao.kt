/*
 * Inserts a workout sync snapshot and gets a Long back, fetches one by id, and updates an existing
 * one.
 */
package app.persistence.dao

import com.quavevex.gam_iran.core.persistence.entity.WorkoutSyncSnapshotEntity

/** The workout_sync_snapshot table; implemented by ActivityDaoImpl. */
interface WorkoutSyncSnapshotDao {
    suspend fun insert(entity: WorkoutSyncSnapshotEntity): Long

    suspend fun getById(id: Long): WorkoutSyncSnapshotEntity?

    suspend fun update(entity: WorkoutSyncSnapshotEntity)
}
