/*
 * Adds a log entry to the queue and loads entries that are ready at time now, capped at limit.
 * Entries can also be deleted by id list or upserted.
 */
package app.persistence.dao

import com.quavevex.gam_iran.core.persistence.entity.PendingLogEntity

/** The pending_log queue; implemented by AppDaoImpl. */
interface LogDao {
    suspend fun enqueue(entity: PendingLogEntity): Long

    suspend fun loadReady(limit: Int, now: Long): List<PendingLogEntity>

    suspend fun delete(ids: List<Long>)

    suspend fun upsert(entity: PendingLogEntity)
}
