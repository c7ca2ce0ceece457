/*
 * Implements GamiranDatabase for Room. Each DAO is built on first request from a RepositoryFactory
 * bound to this database and then cached, so repeated accessor calls return the same object.
 * Opening is handed to GamiranOpenDelegate. The same nine table names feed both the invalidation
 * tracker and clearAllTables, and the database declares no type converters, auto-migration specs
 * or auto-migrations.
 */
package com.quavevex.gam_iran.core.persistence

import androidx.room.RoomOpenDelegateMarker
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.database.GamiranOpenDelegate
import app.database.RepositoryFactory
import app.persistence.dao.AppMetaRepository
import app.persistence.dao.DailyStepSummaryRepository
import app.persistence.dao.EventDaoImpl
import app.persistence.dao.HydrationDailyDao
import app.persistence.dao.LogDao
import app.persistence.dao.WorkoutSyncSnapshotDao
import com.quavevex.gam_iran.core.persistence.dao.SleepProcessorStateDao
import com.quavevex.gam_iran.core.persistence.dao.SleepRawEventDao
import com.quavevex.gam_iran.core.persistence.dao.SleepSessionDao
import kotlin.reflect.KClass

internal class GamiranDatabase_Impl : GamiranDatabase() {
    /**
     * Kotlin's lazy with a plain initializer is synchronized, so concurrent first calls still
     * build one instance per DAO. Each factory gets its own integer, and the accessors below cast
     * the cached value, throwing ClassCastException if it is not the expected DAO type.
     */
    private val _heartRateReadingDao by lazy(RepositoryFactory(this, 8))
    private val _sleepProcessorStateDao by lazy(RepositoryFactory(this, 7))
    private val _sleepRawEventDao by lazy(RepositoryFactory(this, 6))
    private val _sleepSessionDao by lazy(RepositoryFactory(this, 5))
    private val _pendingLogDao by lazy(RepositoryFactory(this, 4))
    private val _appMetaDao by lazy(RepositoryFactory(this, 3))
    private val _workoutSyncSnapshotDao by lazy(RepositoryFactory(this, 2))
    private val _hydrationDailyDao by lazy(RepositoryFactory(this, 1))
    private val _dailyStepSummaryDao by lazy(RepositoryFactory(this, 0))

    /**
     * Room calls this while building the database; the delegate receives this instance so it can
     * reach initInvalidationTracker.
     */
    protected override fun createOpenDelegate(): RoomOpenDelegateMarker = GamiranOpenDelegate(this)

    /**
     * Registers every table so Room can notify observers, such as Flow queries, when rows change;
     * the empty maps declare no shadow tables and no views. A table left out would not refresh the
     * queries that observe it.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "daily_step_summary", "hydration_daily", "workout_sync_snapshot", "app_meta", "pending_log", "sleep_session", "sleep_raw_event", "sleep_processor_state", "heart_rate_reading")
    }

    public override fun clearAllTables() {
        // This lists the same nine names as the tracker, and performClear empties only the tables
        // listed, so a table missing here keeps its rows after clearAllTables.
        val tableNames = arrayOf("daily_step_summary", "hydration_daily", "workout_sync_snapshot", "app_meta", "pending_log", "sleep_session", "sleep_raw_event", "sleep_processor_state", "heart_rate_reading")
        super.performClear(false, *tableNames)
    }

    /**
     * Every DAO maps to an empty list, meaning none of them requires a type converter.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(DailyStepSummaryRepository::class, emptyList())
        _typeConvertersMap.put(HydrationDailyDao::class, emptyList())
        _typeConvertersMap.put(WorkoutSyncSnapshotDao::class, emptyList())
        _typeConvertersMap.put(AppMetaRepository::class, emptyList())
        _typeConvertersMap.put(LogDao::class, emptyList())
        _typeConvertersMap.put(SleepSessionDao::class, emptyList())
        _typeConvertersMap.put(SleepRawEventDao::class, emptyList())
        _typeConvertersMap.put(SleepProcessorStateDao::class, emptyList())
        _typeConvertersMap.put(EventDaoImpl::class, emptyList())
        return _typeConvertersMap
    }

    /**
     * The empty set here and the empty list below mean Room runs no automatic migrations for this
     * database.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = mutableListOf<Migration>()
        return _autoMigrations
    }

    /** Lets GamiranOpenDelegate.onOpen reach the protected tracker set-up. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    /**
     * Reading the lazy property builds the DAO on the first call; later calls return the cached
     * object.
     */
    public override fun dailyStepSummaryDao(): DailyStepSummaryRepository = _dailyStepSummaryDao as DailyStepSummaryRepository

    public override fun hydrationDailyDao(): HydrationDailyDao = _hydrationDailyDao as HydrationDailyDao

    public override fun workoutSyncSnapshotDao(): WorkoutSyncSnapshotDao = _workoutSyncSnapshotDao as WorkoutSyncSnapshotDao

    public override fun appMetaDao(): AppMetaRepository = _appMetaDao as AppMetaRepository

    public override fun pendingLogDao(): LogDao = _pendingLogDao as LogDao

    public override fun getSleepSessionDao(): SleepSessionDao = _sleepSessionDao as SleepSessionDao

    public override fun getSleepRawEventDao(): SleepRawEventDao = _sleepRawEventDao as SleepRawEventDao

    public override fun getSleepProcessorStateDao(): SleepProcessorStateDao = _sleepProcessorStateDao as SleepProcessorStateDao

    public override fun heartRateReadingDao(): EventDaoImpl = _heartRateReadingDao as EventDaoImpl
}
