/*
 * Converts sleep persistence entities to domain types and back, covering sessions, raw events and
 * the processor's saved state. Instants are stored as epoch milliseconds, and nullable processor
 * timestamps stay null in both directions. Each session row also gets a wake date key taken from
 * its end time's local date. Raw events whose stored type name does not parse are dropped on read
 * instead of failing.
 */
package com.quavevex.gam_iran.core.sleep

import com.quavevex.gam_iran.core.persistence.entity.SleepProcessorStateEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepRawEventEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import java.time.Instant
import java.time.ZoneId

object SleepPersistenceMapper {

    /**
     * The entity's rowId, wakeDateKey and sync fields are not carried into the domain session.
     */
    fun toDomain(entity: SleepSessionEntity): SleepSession =
        SleepSession(
            id = entity.sessionId,
            startTime = Instant.ofEpochMilli(entity.startTimeEpochMillis),
            endTime = Instant.ofEpochMilli(entity.endTimeEpochMillis),
            durationMinutes = entity.durationMinutes,
            isManualEdited = entity.isManualEdited,
        )

    fun toDomain(entity: SleepRawEventEntity): SleepEvent? {
        // valueOf throws for a name outside SleepEventType, and runCatching turns that into null,
        // so a row with an unknown eventType maps to null instead of failing the whole read.
        val type = runCatching { SleepEventType.valueOf(entity.eventType) }.getOrNull() ?: return null
        return SleepEvent(
            type = type,
            timestamp = Instant.ofEpochMilli(entity.timestampEpochMillis),
        )
    }

    /**
     * The domain session holds no row id or sync status, so callers pass them in; wakeDateKey is
     * recomputed from endTime in the local zone.
     */
    fun toEntity(
        session: SleepSession,
        existingRowId: Long = 0L,
        isSynced: Boolean = false,
        lastSyncedAt: Long = 0L,
    ): SleepSessionEntity =
        SleepSessionEntity(
            rowId = existingRowId,
            sessionId = session.id,
            startTimeEpochMillis = session.startTime.toEpochMilli(),
            endTimeEpochMillis = session.endTime.toEpochMilli(),
            durationMinutes = session.durationMinutes,
            isManualEdited = session.isManualEdited,
            wakeDateKey = wakeDateKey(session.endTime),
            isSynced = isSynced,
            lastSyncedAt = lastSyncedAt,
        )

    /**
     * id is always 1, so every saved state targets the same single row.
     */
    fun toProcessorEntity(
        state: SleepEventProcessor.ProcessorState,
        updatedAt: Instant = Instant.now(),
    ): SleepProcessorStateEntity =
        SleepProcessorStateEntity(
            id = 1,
            lastScreenOffEpochMillis = state.lastScreenOffTime?.toEpochMilli(),
            lastStillEnterEpochMillis = state.lastStillEnterTime?.toEpochMilli(),
            isSleeping = state.isSleeping,
            currentSleepStartEpochMillis = state.currentSleepStart?.toEpochMilli(),
            pendingWakeEpochMillis = state.pendingWakeTime?.toEpochMilli(),
            graceScreenOffEpochMillis = state.graceScreenOffTime?.toEpochMilli(),
            graceStillEpochMillis = state.graceStillTime?.toEpochMilli(),
            updatedAtEpochMillis = updatedAt.toEpochMilli(),
        )

    /**
     * A null entity, meaning no state row was loaded, yields ProcessorState() with its defaults;
     * otherwise each epoch value maps back to an Instant or stays null.
     */
    fun toProcessorState(entity: SleepProcessorStateEntity?): SleepEventProcessor.ProcessorState {
        if (entity == null) {
            return SleepEventProcessor.ProcessorState()
        }
        return SleepEventProcessor.ProcessorState(
            lastScreenOffTime = entity.lastScreenOffEpochMillis?.let { Instant.ofEpochMilli(it) },
            lastStillEnterTime = entity.lastStillEnterEpochMillis?.let { Instant.ofEpochMilli(it) },
            isSleeping = entity.isSleeping,
            currentSleepStart = entity.currentSleepStartEpochMillis?.let { Instant.ofEpochMilli(it) },
            pendingWakeTime = entity.pendingWakeEpochMillis?.let { Instant.ofEpochMilli(it) },
            graceScreenOffTime = entity.graceScreenOffEpochMillis?.let { Instant.ofEpochMilli(it) },
            graceStillTime = entity.graceStillEpochMillis?.let { Instant.ofEpochMilli(it) },
        )
    }

    fun toRawEntity(
        event: SleepEvent,
        ingestedAt: Instant = Instant.now(),
    ): SleepRawEventEntity =
        SleepRawEventEntity(
            eventType = event.type.name,
            timestampEpochMillis = event.timestamp.toEpochMilli(),
            ingestedAtEpochMillis = ingestedAt.toEpochMilli(),
        )

    /**
     * For example, an end at 23:30 UTC is 01:30 the next day in a UTC+2 zone, so the key is the
     * following date.
     */
    fun wakeDateKey(endTime: Instant, zoneId: ZoneId = DateUtils.localZone()): String =
        DateUtils.formatLocalDate(endTime.atZone(zoneId).toLocalDate())
}
