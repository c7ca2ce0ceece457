/*
 * Keeps a local heart-rate reading table in step with server data and exposes its state. Server
 * measurements are filtered and parsed into synced entities, then merged with the local rows
 * through HeartRateBootstrapMerge with a limit of 5. The table is then replaced by the merged
 * result. Reads run raw SQL on the DAO's database, and observeLatest re-runs the latest-row query
 * after each invalidation of heart_rate_reading. findUnsynced and markSynced let a caller collect
 * pending rows and then flag them by id.
 */
package app.database

import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.persistence.dao.EventDaoImpl
import com.quavevex.gam_iran.core.bootstrap.HeartRateBootstrapMerge
import com.quavevex.gam_iran.core.bootstrap.YearlyHeartRateMeasurementDto
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Stores heart-rate readings received from the server, merged with the local ones, and marks
 * readings as synced.
 */
class HeartRateSyncRepository(val heartRateReadingDao: EventDaoImpl) {

    suspend fun ingestMeasurements(measurements: List<YearlyHeartRateMeasurementDto>) {
        // Drops any DTO whose bpm is null or outside 1..250, or whose measureAt does not parse;
        // for example, bpm 0 or 300 is skipped. Kept rows are marked synced because they came from
        // the server.
        val parsedCandidates =
            measurements.mapNotNull { dto ->
                val bpm = dto.bpm?.takeIf { it in 1..250 } ?: return@mapNotNull null
                val instant = DateUtils.parseApiLocalDateTime(dto.measureAt) ?: return@mapNotNull null
                HeartRateReadingEntity(
                    bpm = bpm,
                    isSynced = true,
                    measuredAtEpochMillis = instant.toEpochMilli(),
                )
            }
        // With no valid candidates the method returns before touching the table, so local rows
        // stay as they are.
        if (parsedCandidates.isEmpty()) return
        val local = heartRateReadingDao.getHeartRateReadingsNewestFirst()
        val merged = HeartRateBootstrapMerge.mergeNewest(
            existing = local,
            incoming = parsedCandidates,
            limit = 5,
        )
        // An empty merge also returns before the delete, which keeps the existing rows.
        if (merged.isEmpty()) return
        // Rows are replaced wholesale: every row is deleted, then each merged row is inserted, so
        // the table ends holding only the merged rows.
        heartRateReadingDao.deleteAllHeartRateReadings()
        for (row in merged) {
            heartRateReadingDao.insertHeartRateReading(row)
        }
    }

    /** The newest reading, or null when the table has no rows. */
    suspend fun latestForDashboardSuspend(): HeartRateReadingEntity? =
        performSuspending(heartRateReadingDao.__db, true, false) { connection ->
            connection.prepare("SELECT * FROM heart_rate_reading ORDER BY measuredAtEpochMillis DESC LIMIT 1").use { statement ->
                if (!statement.step()) return@use null
                // SQLite columns come back as longs: bpm is narrowed to Int, and any nonzero
                // isSynced reads as true.
                HeartRateReadingEntity(
                    id = statement.getLong(getColumnIndexOrThrow(statement, "id")),
                    bpm = statement.getLong(getColumnIndexOrThrow(statement, "bpm")).toInt(),
                    measuredAtEpochMillis = statement.getLong(getColumnIndexOrThrow(statement, "measuredAtEpochMillis")),
                    isSynced = statement.getLong(getColumnIndexOrThrow(statement, "isSynced")) != 0L,
                )
            }
        }

    /** The newest reading, again after every change to heart_rate_reading. */
    fun observeLatest(): Flow<HeartRateReadingEntity?> =
        heartRateReadingDao.__db.invalidationTracker.createFlow("heart_rate_reading")
            .map { latestForDashboardSuspend() }

    /** Readings whose isSynced is 0, oldest first. */
    suspend fun findUnsynced(): List<HeartRateReadingEntity> =
        performSuspending(heartRateReadingDao.__db, true, false) { connection ->
            connection.prepare("SELECT * FROM heart_rate_reading WHERE isSynced = 0 ORDER BY measuredAtEpochMillis ASC").use { statement ->
                val result = mutableListOf<HeartRateReadingEntity>()
                // Each step advances one row until none remain, so the list keeps the query's
                // oldest-first order.
                while (statement.step()) {
                    result.add(
                        HeartRateReadingEntity(
                            id = statement.getLong(getColumnIndexOrThrow(statement, "id")),
                            bpm = statement.getLong(getColumnIndexOrThrow(statement, "bpm")).toInt(),
                            measuredAtEpochMillis = statement.getLong(getColumnIndexOrThrow(statement, "measuredAtEpochMillis")),
                            isSynced = statement.getLong(getColumnIndexOrThrow(statement, "isSynced")) != 0L,
                        )
                    )
                }
                result
            }
        }

    suspend fun markSynced(ids: ArrayList<Long>) {
        // An empty list returns early, since "IN ()" would be invalid SQL.
        if (ids.isEmpty()) return
        // Builds one UPDATE with a placeholder per id; for example, three ids give "WHERE id IN
        // (?,?,?)".
        val inClause = buildString {
            append("UPDATE heart_rate_reading SET isSynced = 1 WHERE id IN (")
            appendPlaceholders(this, ids.size)
            append(")")
        }
        // Runs as a write inside a transaction, unlike the read queries, which pass read-only with
        // no transaction.
        performSuspending(heartRateReadingDao.__db, false, true) { connection ->
            connection.prepare(inClause).use { statement ->
                // Binds each id to its placeholder in order
                var argIndex = 1
                for (id in ids) {
                    // SQLite parameters are 1-based, so the first id binds to index 1 and each
                    // later id to the next placeholder.
                    statement.bindLong(argIndex, id)
                    argIndex++
                }
                // A single step executes the update, which produces no result rows.
                statement.step()
            }
        }
    }
}
