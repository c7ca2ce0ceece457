/*
 * Stores one row per day of water intake, pairing the consumed total in millilitres with a JSON
 * list of cup sizes that the UI reads. Reads go straight to the DAO, while every writing method
 * runs inside the shared mutex so that the read-modify-write steps on a row cannot interleave.
 * Server totals are merged by keeping the larger of the server and local values. The isSynced flag
 * and lastSyncedConsumedMl record what the server has seen, and markSynced updates them after an
 * upload.
 */
package com.quavevex.gam_iran.core.persistence

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavevex.gam_iran.core.hydration.HydrationCupsLog
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import app.persistence.dao.HydrationDailyDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.reflect.Type

/**
 * [hydration_daily] داده اصلی؛ [cupsLogJson] کش برای رابط کاربری.
 * همهٔ نوشتارها با [writeLock] ترتیب‌دار می‌شوند.
 */
class HydrationDailyRepository(
    private val hydrationDailyDao: HydrationDailyDao,
    private val gson: Gson,
) {
    /**
     * Every writing method locks this mutex. A Mutex is not reentrant, so code inside a locked
     * block must not call another locking method of this class.
     */
    private val writeLock = Mutex()
    /**
     * Gson needs this reflective type to build a List<Int>, because the generic argument is erased
     * at runtime.
     */
    private val cupsLogType: Type = object : TypeToken<List<Int>>() {}.type

    /**
     * The day key is read once, when the flow is created, so the flow keeps observing that day's
     * row after the date changes.
     */
    fun observeToday(): Flow<HydrationDailyEntity?> =
        hydrationDailyDao.observeByKey(todayKey())

    suspend fun getToday(): HydrationDailyEntity? =
        hydrationDailyDao.getByKey(todayKey())

    suspend fun getByDayKey(dayKey: String): HydrationDailyEntity? =
        hydrationDailyDao.getByKey(dayKey)

    suspend fun findBetween(fromKey: String, toKey: String): List<HydrationDailyEntity> =
        hydrationDailyDao.findBetween(fromKey, toKey)

    suspend fun findUnsynced(): List<HydrationDailyEntity> =
        hydrationDailyDao.findUnsynced()

    suspend fun getHistoryConsumedMap(): Map<String, Int> =
        hydrationDailyDao.getAll().associate { it.dayKey to it.consumedMl }

    /**
     * A missing row gives an empty list. With a positive cupMl, the stored list is reconciled
     * against the stored total; otherwise the parsed list is returned unchanged.
     */
    suspend fun getCupsLogForDay(dayKey: String, cupMl: Int): List<Int> {
        val row = hydrationDailyDao.getByKey(dayKey) ?: return emptyList()
        val raw = parseCupsLog(row.cupsLogJson)
        return if (cupMl > 0) {
            HydrationCupsLog.normalizeCupsLog(raw, row.consumedMl, cupMl)
        } else {
            raw
        }
    }

    /** لاگ لیوان همهٔ روزها را با مجموع ذخیره‌شدهٔ هر روز هماهنگ می‌کند. */
    suspend fun normalizeCupsLogsForUi(cupMl: Int) {
        if (cupMl <= 0) return
        writeLock.withLock {
            hydrationDailyDao.getAll().forEach { row ->
                val parsed = parseCupsLog(row.cupsLogJson)
                val normalized = HydrationCupsLog.normalizeCupsLog(parsed, row.consumedMl, cupMl)
                // Only rows whose list actually changes are written, so a pass over consistent
                // data issues no updates.
                if (normalized != parsed) {
                    hydrationDailyDao.update(
                        row.copy(cupsLogJson = gson.toJson(normalized)),
                    )
                }
            }
        }
    }

    /** bootstrap فقط برای «امروز». */
    suspend fun mergeBootstrapToday(
        serverConsumedMl: Int,
        goalMl: Int,
        cupMl: Int,
    ) {
        val dayKey = todayKey()
        // Stops before locking when the year in the key is out of range.
        if (!isValidDate(dayKey)) return
        writeLock.withLock {
            val existing = hydrationDailyDao.getByKey(dayKey)
            val localMl = existing?.consumedMl ?: 0
            // Example: server 2000 and local 1750 give 1750 → 2000, and the list is rebuilt from
            // 2000. Server 1500 and local 1750 keep 1750 and the local cup list.
            val mergedMl = maxOf(serverConsumedMl, localMl)
            val cupsLog = if (mergedMl <= 0) {
                emptyList()
            } else {
                when {
                    serverConsumedMl >= localMl -> HydrationCupsLog.mlToCupsLog(mergedMl, cupMl)
                    else -> parseCupsLog(existing?.cupsLogJson)
                }
            }
            // The row is always marked unsynced, and the goal is clamped, so 6000 is stored as
            // 4000. lastSyncedConsumedMl never decreases here.
            hydrationDailyDao.upsert(
                HydrationDailyEntity(
                    id = existing?.id ?: 0,
                    dayKey = dayKey,
                    cupsLogJson = gson.toJson(cupsLog),
                    consumedMl = mergedMl,
                    goalMl = goalMl.coerceIn(500, 4000),
                    isSynced = false,
                    lastSyncedAt = existing?.lastSyncedAt ?: 0L,
                    lastSyncedConsumedMl = maxOf(serverConsumedMl, existing?.lastSyncedConsumedMl ?: 0),
                ),
            )
        }
    }

    suspend fun setCupsLogForDay(
        dayKey: String,
        cupsLog: List<Int>,
        goalMl: Int,
    ): HydrationDailyEntity = writeLock.withLock {
        // The cup list is the source of the total, so [250, 250, 300] stores 800.
        val total = cupsLog.sum()
        val existing = hydrationDailyDao.getByKey(dayKey)
        // isSynced stays true only if the row was synced and the new total does not exceed the
        // last synced total.
        val entity = HydrationDailyEntity(
            id = existing?.id ?: 0,
            dayKey = dayKey,
            cupsLogJson = gson.toJson(cupsLog),
            consumedMl = total,
            goalMl = goalMl,
            isSynced = shouldRemainSynced(existing, total),
            lastSyncedAt = existing?.lastSyncedAt ?: 0L,
            lastSyncedConsumedMl = existing?.lastSyncedConsumedMl ?: 0,
        )
        hydrationDailyDao.upsert(entity)
        // The row is read back so that a newly inserted row carries its stored id. If that read
        // returns null, the built entity is returned instead.
        hydrationDailyDao.getByKey(dayKey) ?: entity
    }

    suspend fun ingestServerDay(
        dayKey: String,
        consumedMl: Int,
        goalMl: Int,
        cupMl: Int,
    ) {
        if (!isValidDate(dayKey)) return
        writeLock.withLock {
            val existing = hydrationDailyDao.getByKey(dayKey)
            val localMl = existing?.consumedMl ?: 0
            val mergedMl = maxOf(consumedMl, localMl)
            // Cases are tried in order. A server total that is at least the local one and positive
            // rebuilds the list. Otherwise an existing row keeps its list, and a new row with only
            // a positive server total gets a rebuilt list.
            val cupsLog = when {
                consumedMl >= localMl && mergedMl > 0 ->
                    HydrationCupsLog.mlToCupsLog(mergedMl, cupMl)
                existing != null -> parseCupsLog(existing.cupsLogJson)
                mergedMl > 0 -> HydrationCupsLog.mlToCupsLog(mergedMl, cupMl)
                else -> emptyList()
            }
            // The row counts as synced only when the server total covers the local one.
            // lastSyncedConsumedMl takes the server value even when that value is lower.
            hydrationDailyDao.upsert(
                HydrationDailyEntity(
                    id = existing?.id ?: 0,
                    dayKey = dayKey,
                    cupsLogJson = gson.toJson(cupsLog),
                    consumedMl = mergedMl,
                    goalMl = goalMl,
                    isSynced = consumedMl >= localMl,
                    lastSyncedAt = System.currentTimeMillis(),
                    lastSyncedConsumedMl = consumedMl,
                ),
            )
        }
    }

    /**
     * Uses the same merge as ingestServerDay, so the cup list is rebuilt from the totals.
     */
    suspend fun ingestBootstrapDay(
        dayKey: String,
        cupsLog: List<Int>,
        consumedMl: Int,
        goalMl: Int,
        cupMl: Int,
    ) = ingestServerDay(dayKey, consumedMl, goalMl, cupMl)

    /** Records the totals of [sent] as synced; a row that has grown since stays to upload. */
    suspend fun markSynced(sent: List<HydrationDailyEntity>) {
        if (sent.isEmpty()) return
        writeLock.withLock {
            val now = System.currentTimeMillis()
            sent.forEach { uploaded ->
                val row = hydrationDailyDao.getById(uploaded.id) ?: return@forEach
                // Example: uploaded 1000 while the row now holds 1250 gives isSynced false and
                // lastSyncedConsumedMl 1000, so the extra 250 is still pending.
                hydrationDailyDao.update(
                    row.copy(
                        isSynced = row.consumedMl <= uploaded.consumedMl,
                        lastSyncedAt = now,
                        lastSyncedConsumedMl = uploaded.consumedMl,
                    ),
                )
            }
        }
    }

    /** سال کلید روز باید در بازهٔ ۲۰۲۴ تا ۲۰۸۱ باشد. */
    private fun isValidDate(dayKey: String): Boolean {
        // A key shorter than four characters, or one with a non-numeric prefix, throws inside
        // runCatching and becomes 0, which is rejected. "2025…" passes.
        val year = runCatching { dayKey.substring(0, 4).toInt() }.getOrDefault(0)
        return year in 2024..2081
    }

    /** همگام می‌ماند تنها اگر مقدار تازه از آخرین مقدار همگام‌شده بیشتر نشود. */
    private fun shouldRemainSynced(
        existing: HydrationDailyEntity?,
        newConsumed: Int,
    ): Boolean {
        if (existing == null) return false
        if (!existing.isSynced) return false
        // Example: with a last synced total of 1000, a new total of 900 stays synced and 1100 does
        // not.
        return newConsumed <= existing.lastSyncedConsumedMl
    }

    fun parseCupsLog(json: String?): List<Int> {
        // Null, blank or empty-array input returns early, and JSON that fails to parse also yields
        // an empty list.
        if (json.isNullOrBlank() || json == "[]") return emptyList()
        return runCatching { gson.fromJson<List<Int>>(json, cupsLogType) }.getOrDefault(emptyList())
    }

    companion object {
        private fun todayKey(): String = DateUtils.todayKey()
    }
}
