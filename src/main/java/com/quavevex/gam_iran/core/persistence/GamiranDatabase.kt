/*
 * Declares the Room database contract: one abstract accessor per data-access object, covering
 * hydration, pending logs, sleep processor state, raw sleep events, sleep sessions, workout
 * snapshots, app metadata, step summaries and heart-rate readings.
 */
package com.quavevex.gam_iran.core.persistence

import androidx.room.RoomDatabase
import app.persistence.dao.AppMetaRepository
import app.persistence.dao.DailyStepSummaryRepository
import app.persistence.dao.EventDaoImpl
import app.persistence.dao.HydrationDailyDao
import app.persistence.dao.LogDao
import app.persistence.dao.WorkoutSyncSnapshotDao
import com.quavevex.gam_iran.core.persistence.dao.SleepProcessorStateDao
import com.quavevex.gam_iran.core.persistence.dao.SleepRawEventDao
import com.quavevex.gam_iran.core.persistence.dao.SleepSessionDao

/**
 * Callers reach DAOs only through these accessors, and GamiranDatabase_Impl must override every
 * one, so a new accessor here needs a matching override there.
 */
abstract class GamiranDatabase : RoomDatabase() {

    abstract fun hydrationDailyDao(): HydrationDailyDao

    abstract fun pendingLogDao(): LogDao

    abstract fun getSleepProcessorStateDao(): SleepProcessorStateDao

    abstract fun getSleepRawEventDao(): SleepRawEventDao

    abstract fun getSleepSessionDao(): SleepSessionDao

    abstract fun workoutSyncSnapshotDao(): WorkoutSyncSnapshotDao

    abstract fun appMetaDao(): AppMetaRepository

    abstract fun dailyStepSummaryDao(): DailyStepSummaryRepository

    abstract fun heartRateReadingDao(): EventDaoImpl
}
