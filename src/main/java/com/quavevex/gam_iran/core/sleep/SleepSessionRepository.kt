/*
 * Stores sleep sessions and the sleep event processor's state through two DAOs, and reports
 * per-wake-date sleep minutes clamped to one day. Every write that changes session rows runs under
 * one shared mutex, so its read, delete and upsert steps cannot interleave with another write in
 * this instance. Minutes received from the server become a session ending at 06:00 local time on
 * the wake date, sized to the larger of the server value and the longest local row. Detected and
 * server writes first clear that date's other auto-detected rows, while manual saves remove every
 * other row for the date. Some totals come from DAO queries, while the yesterday flow and the
 * range map take each date's longest session.
 */
package com.quavevex.gam_iran.core.sleep

import com.quavevex.gam_iran.core.persistence.dao.SleepProcessorStateDao
import com.quavevex.gam_iran.core.persistence.dao.SleepSessionDao
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SleepSessionRepository(
    private val sleepSessionDao: SleepSessionDao,
    private val sleepProcessorStateDao: SleepProcessorStateDao
) {

    /**
     * Only write paths take this lock; reads go straight to the DAO.
     */
    private val writeLock = Mutex()

    /**
     * Clamps into 0..1440, so 1500 becomes 1440 and -5 becomes 0.
     */
    private fun cappedTotalMinutes(minutes: Long): Long =
        minutes.coerceIn(0L, MAX_SLEEP_MINUTES_PER_DAY.toLong())

    /**
     * Processor state is read from the row with key 1; the mapper decides what an absent row
     * yields.
     */
    suspend fun loadProcessorState(): SleepEventProcessor.ProcessorState =
        SleepPersistenceMapper.toProcessorState(sleepProcessorStateDao.get(1))

    suspend fun saveProcessorState(state: SleepEventProcessor.ProcessorState) {
        sleepProcessorStateDao.upsert(SleepPersistenceMapper.toProcessorEntity(state))
    }

    suspend fun persistDetectedSessions(sessions: List<SleepSession>) = writeLock.withLock {
        // Sessions are handled in list order, so a later session on the same wake date can remove
        // an earlier auto-detected one written in this call.
        sessions.forEach { session ->
            sleepSessionDao.deleteAutoDetectedExcept(SleepPersistenceMapper.wakeDateKey(session.endTime), session.id)
            // Reusing the stored row id and sync fields makes re-detection of a known session
            // update its row instead of adding another.
            val existing = sleepSessionDao.getBySessionId(session.id)
            val entity = SleepPersistenceMapper.toEntity(
                session = session,
                existingRowId = existing?.rowId ?: 0L,
                isSynced = existing?.isSynced ?: false,
                lastSyncedAt = existing?.lastSyncedAt ?: 0L
            )
            sleepSessionDao.upsert(entity)
        }
    }

    /**
     * Merges server minutes for the wake date with any local rows, keeping the larger value.
     * The resulting session is stored as unsynced.
     */
    suspend fun mergeBootstrapToday(
        wakeDateKey: String,
        serverSleepMinutes: Long
    ) {
        // Zero or negative server minutes leave local data untouched.
        if (serverSleepMinutes <= 0) return
        upsertBootstrapSession(
            wakeDateKey = wakeDateKey,
            targetMinutes = serverSleepMinutes,
            isSynced = false,
            useMaxWithExisting = true
        )
    }

    suspend fun ingestServerDay(wakeDateKey: String, sleepMinutes: Long) {
        // Same merge as mergeBootstrapToday, but the stored row is marked synced and stamped with
        // the current time.
        if (sleepMinutes <= 0) return
        upsertBootstrapSession(
            wakeDateKey = wakeDateKey,
            targetMinutes = sleepMinutes,
            isSynced = true,
            useMaxWithExisting = true
        )
    }

    suspend fun ingestBootstrapNight(wakeDateKey: String, sleepMinutes: Long) {
        ingestServerDay(wakeDateKey, sleepMinutes)
    }

    suspend fun markSynced(sessionIds: List<String>, syncedAt: Long = Instant.now().toEpochMilli()) {
        // An empty list skips the DAO call.
        if (sessionIds.isEmpty()) return
        sleepSessionDao.markSynced(sessionIds, syncedAt)
    }

    suspend fun findUnsynced(): List<SleepSessionEntity> = sleepSessionDao.findUnsynced()

    fun observeTotalMinutesForWakeDate(date: LocalDate): Flow<Long> =
        sleepSessionDao.observeTotalMinutesForWakeDate(DateUtils.formatLocalDate(date))
            .map(::cappedTotalMinutes)

    fun observeYesterdayTotalMinutes(): Flow<Long> =
        sleepSessionDao.observeAll().map { sessions ->
            val yesterdayKey = DateUtils.formatLocalDate(DateUtils.today().minusDays(1))
            // The yesterday key is recomputed on each emission, and the value is the longest
            // single session rather than the DAO total used by yesterdayTotalMinutes.
            sessions.asSequence()
                .filter { it.wakeDateKey == yesterdayKey }
                .maxOfOrNull { it.durationMinutes }
                ?.toLong()
                ?.let(::cappedTotalMinutes)
                ?: 0L
        }

    suspend fun totalMinutesForWakeDate(date: LocalDate): Long =
        cappedTotalMinutes(sleepSessionDao.totalMinutesForWakeDate(DateUtils.formatLocalDate(date)))

    suspend fun totalMinutesForWakeDateKey(wakeDateKey: String): Long =
        cappedTotalMinutes(sleepSessionDao.totalMinutesForWakeDate(wakeDateKey))

    /** Total sleep minutes for the wake date before today. */
    suspend fun yesterdayTotalMinutes(): Long =
        totalMinutesForWakeDate(DateUtils.today().minusDays(1))

    /**
     * Example: server 420 with a local row of 480 resolves to 480, which equals the existing
     * maximum, so nothing is written; server 500 writes a 500-minute row from 21:40 the previous
     * evening to 06:00.
     */
    private suspend fun upsertBootstrapSession(
        wakeDateKey: String,
        targetMinutes: Long,
        isSynced: Boolean,
        useMaxWithExisting: Boolean
    ): Unit = writeLock.withLock {
        val dayRows = sleepSessionDao.getByWakeDate(wakeDateKey)
        var targetMinutes = targetMinutes
        val existingMax = dayRows.maxOfOrNull { it.durationMinutes } ?: 0L
        val resolved = if (useMaxWithExisting) maxOf(existingMax, targetMinutes) else targetMinutes
        targetMinutes = resolved
        // Skips when the resolved value adds nothing over an existing row of the same length.
        if (targetMinutes <= 0 || (targetMinutes == existingMax && dayRows.isNotEmpty())) return@withLock

        // The id is fixed per wake date, so repeated bootstrap calls update the same row.
        val sessionId = BOOTSTRAP_SESSION_PREFIX + wakeDateKey
        sleepSessionDao.deleteAutoDetectedExcept(wakeDateKey, sessionId)

        // An unparseable key ends the call without writing a session.
        val wakeDate = DateUtils.parseLocalDate(wakeDateKey) ?: return@withLock
        val zone = DateUtils.localZone()
        val endInstant = wakeDate.atTime(BOOTSTRAP_WAKE_TIME).atZone(zone).toInstant()
        // targetMinutes is converted to seconds and subtracted from the 06:00 wake instant.
        val startInstant = endInstant.minusSeconds(targetMinutes * 60)
        val existing = sleepSessionDao.getBySessionId(sessionId)
        val session = SleepCalculator.buildSession(
            id = sessionId,
            startTime = startInstant,
            endTime = endInstant
        )
        val entity = SleepPersistenceMapper.toEntity(
            session = session,
            existingRowId = existing?.rowId ?: 0L,
            isSynced = isSynced,
            lastSyncedAt = if (isSynced) System.currentTimeMillis() else (existing?.lastSyncedAt ?: 0L)
        )
        sleepSessionDao.upsert(entity)
    }

    suspend fun getSessionsForWakeDate(date: LocalDate): List<SleepSession> {
        val key = DateUtils.formatLocalDate(date)
        return sleepSessionDao.getByWakeDate(key).map { SleepPersistenceMapper.toDomain(it) }
    }

    suspend fun getSessionById(sessionId: String): SleepSession? {
        return sleepSessionDao.getBySessionId(sessionId)?.let { SleepPersistenceMapper.toDomain(it) }
    }

    /** Updates/creates the single primary session for the wake day (keeps the existing row id). */
    suspend fun saveManualSessionForWakeDate(
        wakeDate: LocalDate,
        startTime: Instant,
        endTime: Instant,
        existingSessionId: String? = null
    ): SleepSession = writeLock.withLock {
        // Equal start and end are allowed, giving a zero-length session; otherwise
        // IllegalArgumentException is thrown.
        require(!endTime.isBefore(startTime)) { "endTime must be >= startTime" }

        val wakeDateKey = DateUtils.formatLocalDate(wakeDate)
        // The id comes from the caller, else the date's longest row, else a new random UUID.
        val sessionId = existingSessionId
            ?: sleepSessionDao.getByWakeDate(wakeDateKey).maxByOrNull { it.durationMinutes }?.sessionId
            ?: UUID.randomUUID().toString()

        // Read before the delete so the kept row's rowId and last sync time survive.
        val existing = sleepSessionDao.getBySessionId(sessionId)
        // After this the wake date holds only the session being saved.
        sleepSessionDao.deleteOthersForWakeDate(wakeDateKey, sessionId)

        val session = SleepCalculator.buildSession(
            id = sessionId,
            startTime = startTime,
            endTime = endTime,
            isManualEdited = true
        )
        val entity = SleepPersistenceMapper.toEntity(
            session = session,
            existingRowId = existing?.rowId ?: 0L,
            isSynced = false,
            lastSyncedAt = existing?.lastSyncedAt ?: 0L
        )
        sleepSessionDao.upsert(entity)
        session
    }

    /**
     * Returns null without writing when no row has the given id; an edited session is marked
     * unsynced but keeps its last sync time.
     */
    suspend fun applyManualEdit(edit: SleepManualEdit): SleepSession? = writeLock.withLock {
        val entity = sleepSessionDao.getBySessionId(edit.sessionId) ?: return@withLock null
        val updated = SleepPersistenceMapper.toDomain(entity).applyManualEdit(edit)
        val updatedEntity = SleepPersistenceMapper.toEntity(
            session = updated,
            existingRowId = entity.rowId,
            isSynced = false,
            lastSyncedAt = entity.lastSyncedAt
        )
        sleepSessionDao.upsert(updatedEntity)
        updated
    }

    suspend fun sleepMinutesByWakeDate(start: LocalDate, end: LocalDate): Map<String, Long> {
        val rows = sleepSessionDao.getBetweenWakeDates(
            DateUtils.formatLocalDate(start),
            DateUtils.formatLocalDate(end)
        )
        // Only wake dates with rows appear as keys; each value is that date's longest session,
        // clamped.
        return rows.groupBy { it.wakeDateKey }
            .mapValues { (_, sessions) -> cappedTotalMinutes(sessions.maxOfOrNull { it.durationMinutes } ?: 0L) }
    }

    companion object {
        private const val BOOTSTRAP_SESSION_PREFIX = "bootstrap-"
        private const val MAX_SLEEP_MINUTES_PER_DAY = 1440
        /**
         * Fixed wake time used to place server-derived sessions on their date.
         */
        private val BOOTSTRAP_WAKE_TIME: LocalTime = LocalTime.of(6, 0)
    }
}
