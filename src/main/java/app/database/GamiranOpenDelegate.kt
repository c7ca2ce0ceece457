/*
 * Defines the version 11 schema of nine tables plus Room's master table, and connects it to Room's
 * open lifecycle. createAllTables runs CREATE TABLE and CREATE INDEX statements and then records
 * the identity hash. dropAllTables removes the nine tables. onValidateSchema rebuilds the same
 * layout as TableInfo objects and compares each one with what it reads from the live connection.
 * The DDL and the validation blocks describe one schema and must change together: a column or
 * index added to one but not the other makes validation fail. The delegate holds no state of its
 * own beyond the database reference, whose invalidation tracker it sets up on each open.
 */
package app.database

import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.quavevex.gam_iran.core.persistence.GamiranDatabase_Impl

/**
 * Room open delegate for [GamiranDatabase_Impl]: creates, drops and validates the schema.
 */
internal class GamiranOpenDelegate(@JvmField val database: GamiranDatabase_Impl) : RoomOpenDelegate(
    version =11,
    identityHash = "fbd2da8bf76699678fb98b54675ff140",
    legacyIdentityHash = "96b3c80988303e00561ec28245a85087",
    ) {
    /**
     * Builds the full schema on an empty database. Every statement uses IF NOT EXISTS, so it skips
     * any table or index that already exists without error, and that existing object keeps its old
     * shape. Each table is created before its indexes because CREATE INDEX needs its table to
     * exist.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT on the INTEGER primary key makes SQLite never reuse the id of a deleted
        // row, unlike a plain rowid alias. Calories are REAL. Counts, timestamps and the isSynced
        // flag are INTEGER, since SQLite has no boolean type.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `daily_step_summary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `stepCount` INTEGER NOT NULL, `rawStepCount` INTEGER NOT NULL, `caloriesBurned` REAL NOT NULL, `source` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedAt` INTEGER NOT NULL, `lastSyncedStepCount` INTEGER NOT NULL, `lastSyncedCalories` REAL NOT NULL)"
        )
        // The unique index allows at most one row per date value. A second insert with an existing
        // date violates the constraint unless the insert names a conflict strategy.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_daily_step_summary_date` ON `daily_step_summary` (`date`)"
        )
        // Follows the same pattern as the step table: a day key, a TEXT column holding the cup log
        // as JSON, and millilitre amounts as INTEGER. lastSyncedConsumedMl is stored in the same
        // row as consumedMl.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `hydration_daily` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dayKey` TEXT NOT NULL, `cupsLogJson` TEXT NOT NULL, `consumedMl` INTEGER NOT NULL, `goalMl` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedAt` INTEGER NOT NULL, `lastSyncedConsumedMl` INTEGER NOT NULL)"
        )
        // Enforces one hydration row per dayKey. This matches the unique index that
        // onValidateSchema expects for this table.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_hydration_daily_dayKey` ON `hydration_daily` (`dayKey`)"
        )
        // This table has no index besides the primary key. Lookups by fetchedAt or isProcessed
        // therefore scan the table, and validation expects an empty index set for it.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `workout_sync_snapshot` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fetchedAt` INTEGER NOT NULL, `rawJson` TEXT NOT NULL, `isProcessed` INTEGER NOT NULL)"
        )
        // Key-value table whose TEXT key is itself the primary key, so there is no AUTOINCREMENT
        // id. Writing an existing key collides on the primary key.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `app_meta` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))"
        )
        // userId is the only column in this statement declared without NOT NULL, so a row may
        // store NULL there. Validation mirrors this with notNull false. attemptCount and
        // nextRetryAt are plain integers with no index.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `pending_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `logTypeId` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `message` TEXT NOT NULL, `userId` INTEGER, `createdAt` INTEGER NOT NULL, `attemptCount` INTEGER NOT NULL, `nextRetryAt` INTEGER NOT NULL)"
        )
        // The surrogate primary key is named rowId rather than id. Uniqueness of the text
        // sessionId comes from its own index, created next.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `sleep_session` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT NOT NULL, `startTimeEpochMillis` INTEGER NOT NULL, `endTimeEpochMillis` INTEGER NOT NULL, `durationMinutes` INTEGER NOT NULL, `isManualEdited` INTEGER NOT NULL, `wakeDateKey` TEXT NOT NULL, `isSynced` INTEGER NOT NULL, `lastSyncedAt` INTEGER NOT NULL)"
        )
        // Because this index is unique, two rows cannot share the same sessionId text even though
        // their rowId values differ.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_sleep_session_sessionId` ON `sleep_session` (`sessionId`)"
        )
        // This index is not unique, so many sessions may share one wakeDateKey.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_sleep_session_wakeDateKey` ON `sleep_session` (`wakeDateKey`)"
        )
        // This table is the only one here with an index on its isSynced column. The step,
        // hydration and heart-rate tables leave that column unindexed.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_sleep_session_isSynced` ON `sleep_session` (`isSynced`)"
        )
        // Each event stores its own time and the time it was ingested, both as epoch-millisecond
        // integers.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `sleep_raw_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventType` TEXT NOT NULL, `timestampEpochMillis` INTEGER NOT NULL, `ingestedAtEpochMillis` INTEGER NOT NULL)"
        )
        // This index is not unique, so several events may carry the same timestamp.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_sleep_raw_event_timestampEpochMillis` ON `sleep_raw_event` (`timestampEpochMillis`)"
        )
        // id is declared NOT NULL and made the primary key through a PRIMARY KEY clause with no
        // AUTOINCREMENT, so the inserting code supplies the id. Six timestamp columns are
        // nullable, and a missing moment is stored as NULL. isSleeping and updatedAtEpochMillis
        // are the only required columns besides id.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `sleep_processor_state` (`id` INTEGER NOT NULL, `lastScreenOffEpochMillis` INTEGER, `lastStillEnterEpochMillis` INTEGER, `isSleeping` INTEGER NOT NULL, `currentSleepStartEpochMillis` INTEGER, `pendingWakeEpochMillis` INTEGER, `graceScreenOffEpochMillis` INTEGER, `graceStillEpochMillis` INTEGER, `updatedAtEpochMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
        // Every column is NOT NULL: bpm, measurement time and the sync flag.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `heart_rate_reading` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bpm` INTEGER NOT NULL, `measuredAtEpochMillis` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL)"
        )
        // Non-unique index on measurement time. Several readings may share one timestamp.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_heart_rate_reading_measuredAtEpochMillis` ON `heart_rate_reading` (`measuredAtEpochMillis`)"
        )

        // Room's master table stores the schema identity hash
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        )
        // INSERT OR REPLACE on the fixed primary key 42 keeps a single row in the master table and
        // overwrites any earlier hash. This literal must equal the identityHash given to the
        // superclass. If the two differ, the hash stored by a fresh database disagrees with the
        // one the delegate expects.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbd2da8bf76699678fb98b54675ff140')"
        )
    }

    /**
     * Removes the nine entity tables. SQLite drops a table's indexes along with it, so no DROP
     * INDEX statements are needed. room_master_table is left in place. No table declares a foreign
     * key, so drop order does not matter. IF EXISTS makes each statement a no-op when its table is
     * already missing.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL(
            "DROP TABLE IF EXISTS `daily_step_summary`"
        )
        connection.execSQL(
            "DROP TABLE IF EXISTS `hydration_daily`"
        )
        connection.execSQL(
            "DROP TABLE IF EXISTS `workout_sync_snapshot`"
        )
        connection.execSQL(
            "DROP TABLE IF EXISTS `app_meta`"
        )
        connection.execSQL(
            "DROP TABLE IF EXISTS `pending_log`"
        )
        connection.execSQL(
            "DROP TABLE IF EXISTS `sleep_session`"
        )
        connection.execSQL(
            "DROP TABLE IF EXISTS `sleep_raw_event`"
        )
        connection.execSQL(
            "DROP TABLE IF EXISTS `sleep_processor_state`"
        )
        connection.execSQL(
            "DROP TABLE IF EXISTS `heart_rate_reading`"
        )
    }

    /**
     * No extra work is done after the tables are first created.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * Runs each time the connection is opened, whether the database was just created or already
     * existed.
     */
    override fun onOpen(connection: SQLiteConnection) {
        // Passes the open connection to the database's invalidation tracker setup, so change
        // tracking starts on this connection.
        database.initInvalidationTracker(connection)
    }

    /**
     * No steps run before migrations.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    /**
     * Runs once the migrations have been applied.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
        // Room helper that drops FTS content-sync triggers found on the connection. None of the
        // tables created in this delegate is an FTS table.
        dropFtsSyncTriggers(connection)
    }

    /**
     * Checks the live schema table by table, in the same order that createAllTables uses. For each
     * table it builds the expected TableInfo from columns, foreign keys and indices, reads the
     * actual TableInfo with read(connection, name), and compares the two with equals. The first
     * mismatch returns a failed result for that table, and later tables are not checked. Success
     * is returned only after all nine tables match.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // LinkedHashMap keeps columns in insertion order, which fixes the order they print in a
        // failure message. Map equality does not depend on that order.
        val _columnsDailyStepSummary: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Column arguments are name, declared type, notNull, primary key position, default value
        // and origin. Position 1 marks the single primary-key column and 0 marks every other
        // column. A null default matches the DDL, which declares no defaults.
        _columnsDailyStepSummary.put(
            "id",
            TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsDailyStepSummary.put(
            "date",
            TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsDailyStepSummary.put(
            "stepCount",
            TableInfo.Column("stepCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsDailyStepSummary.put(
            "rawStepCount",
            TableInfo.Column("rawStepCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        // The REAL type here must agree with the REAL in the CREATE statement. If the database
        // held this column as INTEGER, the comparison would fail.
        _columnsDailyStepSummary.put(
            "caloriesBurned",
            TableInfo.Column("caloriesBurned", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsDailyStepSummary.put(
            "source",
            TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsDailyStepSummary.put(
            "isSynced",
            TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsDailyStepSummary.put(
            "lastSyncedAt",
            TableInfo.Column("lastSyncedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsDailyStepSummary.put(
            "lastSyncedStepCount",
            TableInfo.Column(
                "lastSyncedStepCount",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsDailyStepSummary.put(
            "lastSyncedCalories",
            TableInfo.Column("lastSyncedCalories", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        // The set is empty because the table declares no foreign keys. The table read from the
        // database must have none either.
        val _foreignKeysDailyStepSummary: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesDailyStepSummary: MutableSet<TableInfo.Index> = LinkedHashSet()
        // Index arguments are name, unique flag, column list and sort orders. This entry must
        // match the unique index from createAllTables, including its name; a renamed index fails
        // the comparison.
        _indicesDailyStepSummary.add(
            TableInfo.Index(
                "index_daily_step_summary_date", true,
                (listOf("date")),
                (listOf("ASC"))
            )
        )
        val _infoDailyStepSummary: TableInfo = TableInfo(
            "daily_step_summary", _columnsDailyStepSummary,
            _foreignKeysDailyStepSummary, _indicesDailyStepSummary
        )
        // read queries the live connection for the table's current columns, foreign keys and
        // indices, and builds a TableInfo in the same form as the expected one.
        val _existingDailyStepSummary: TableInfo =
            read(connection, "daily_step_summary")
        // Example: if an older database lacked lastSyncedCalories, the found column map has nine
        // entries against ten expected. Equality then fails, and this branch returns before any
        // other table is checked.
        if (_infoDailyStepSummary != _existingDailyStepSummary) {
            // false marks the schema invalid. The message joins the table name, the entity class,
            // and the expected and found descriptions on separate lines, so the differing column
            // or index can be read off directly.
            return ValidationResult(
                false, ("daily_step_summary(com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity).\n"
                        + " Expected:\n" + _infoDailyStepSummary + "\n Found:\n" + _existingDailyStepSummary)
            )
        }
        // The hydration table is checked the same way: build the expected columns, indices and
        // foreign keys, read the actual table, and compare.
        val _columnsHydrationDaily: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsHydrationDaily.put(
            "id",
            TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsHydrationDaily.put(
            "dayKey",
            TableInfo.Column("dayKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsHydrationDaily.put(
            "cupsLogJson",
            TableInfo.Column("cupsLogJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsHydrationDaily.put(
            "consumedMl",
            TableInfo.Column("consumedMl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsHydrationDaily.put(
            "goalMl",
            TableInfo.Column("goalMl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsHydrationDaily.put(
            "isSynced",
            TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsHydrationDaily.put(
            "lastSyncedAt",
            TableInfo.Column("lastSyncedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsHydrationDaily.put(
            "lastSyncedConsumedMl",
            TableInfo.Column(
                "lastSyncedConsumedMl",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        val _foreignKeysHydrationDaily: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesHydrationDaily: MutableSet<TableInfo.Index> = LinkedHashSet()
        // The unique flag is true to mirror CREATE UNIQUE INDEX on dayKey. A plain index with the
        // same name would not match.
        _indicesHydrationDaily.add(
            TableInfo.Index(
                "index_hydration_daily_dayKey", true,
                (listOf("dayKey")),
                (listOf("ASC"))
            )
        )
        val _infoHydrationDaily: TableInfo = TableInfo(
            "hydration_daily", _columnsHydrationDaily,
            _foreignKeysHydrationDaily, _indicesHydrationDaily
        )
        val _existingHydrationDaily: TableInfo =
            read(connection, "hydration_daily")
        if (_infoHydrationDaily != _existingHydrationDaily) {
            return ValidationResult(
                false, ("hydration_daily(com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity).\n"
                        + " Expected:\n" + _infoHydrationDaily + "\n Found:\n" + _existingHydrationDaily)
            )
        }
        // Four expected columns, with id as the only primary-key column.
        val _columnsWorkoutSyncSnapshot: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsWorkoutSyncSnapshot.put(
            "id",
            TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsWorkoutSyncSnapshot.put(
            "fetchedAt",
            TableInfo.Column("fetchedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsWorkoutSyncSnapshot.put(
            "rawJson",
            TableInfo.Column("rawJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsWorkoutSyncSnapshot.put(
            "isProcessed",
            TableInfo.Column("isProcessed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysWorkoutSyncSnapshot: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        // No indices are expected. An extra index found on this table in the database makes the
        // index sets differ and fails validation.
        val _indicesWorkoutSyncSnapshot: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoWorkoutSyncSnapshot: TableInfo = TableInfo(
            "workout_sync_snapshot", _columnsWorkoutSyncSnapshot,
            _foreignKeysWorkoutSyncSnapshot, _indicesWorkoutSyncSnapshot
        )
        val _existingWorkoutSyncSnapshot: TableInfo =
            read(connection, "workout_sync_snapshot")
        if (_infoWorkoutSyncSnapshot != _existingWorkoutSyncSnapshot) {
            return ValidationResult(
                false, ("workout_sync_snapshot(com.quavevex.gam_iran.core.persistence.entity.WorkoutSyncSnapshotEntity).\n"
                        + " Expected:\n" + _infoWorkoutSyncSnapshot + "\n Found:\n" + _existingWorkoutSyncSnapshot)
            )
        }
        val _columnsAppMeta: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // key has primary key position 1, matching PRIMARY KEY(`key`). value has position 0.
        _columnsAppMeta.put(
            "key",
            TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsAppMeta.put(
            "value",
            TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysAppMeta: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesAppMeta: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoAppMeta: TableInfo =
            TableInfo("app_meta", _columnsAppMeta, _foreignKeysAppMeta, _indicesAppMeta)
        val _existingAppMeta: TableInfo =
            read(connection, "app_meta")
        if (_infoAppMeta != _existingAppMeta) {
            return ValidationResult(
                false, ("app_meta(com.quavevex.gam_iran.core.persistence.entity.AppMetaEntity).\n"
                        + " Expected:\n" + _infoAppMeta + "\n Found:\n" + _existingAppMeta)
            )
        }
        // The pending-log check includes the one nullable column among its eight.
        val _columnsPendingLog: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPendingLog.put(
            "id",
            TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsPendingLog.put(
            "logTypeId",
            TableInfo.Column("logTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsPendingLog.put(
            "deviceId",
            TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsPendingLog.put(
            "message",
            TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        // notNull is false to match the nullable userId column. A database where userId was
        // created NOT NULL fails here with the pending_log message.
        _columnsPendingLog.put(
            "userId",
            TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsPendingLog.put(
            "createdAt",
            TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsPendingLog.put(
            "attemptCount",
            TableInfo.Column("attemptCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsPendingLog.put(
            "nextRetryAt",
            TableInfo.Column("nextRetryAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysPendingLog: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesPendingLog: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoPendingLog: TableInfo =
            TableInfo("pending_log", _columnsPendingLog, _foreignKeysPendingLog, _indicesPendingLog)
        val _existingPendingLog: TableInfo =
            read(connection, "pending_log")
        if (_infoPendingLog != _existingPendingLog) {
            return ValidationResult(
                false, ("pending_log(com.quavevex.gam_iran.core.persistence.entity.PendingLogEntity).\n"
                        + " Expected:\n" + _infoPendingLog + "\n Found:\n" + _existingPendingLog)
            )
        }
        val _columnsSleepSession: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The primary-key column is rowId at position 1, not id.
        _columnsSleepSession.put(
            "rowId",
            TableInfo.Column("rowId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsSleepSession.put(
            "sessionId",
            TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsSleepSession.put(
            "startTimeEpochMillis",
            TableInfo.Column(
                "startTimeEpochMillis",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsSleepSession.put(
            "endTimeEpochMillis",
            TableInfo.Column("endTimeEpochMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsSleepSession.put(
            "durationMinutes",
            TableInfo.Column("durationMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsSleepSession.put(
            "isManualEdited",
            TableInfo.Column("isManualEdited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsSleepSession.put(
            "wakeDateKey",
            TableInfo.Column("wakeDateKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsSleepSession.put(
            "isSynced",
            TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsSleepSession.put(
            "lastSyncedAt",
            TableInfo.Column("lastSyncedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysSleepSession: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesSleepSession: MutableSet<TableInfo.Index> = LinkedHashSet()
        // Three indices are expected for this table, one unique and two not. All three must be
        // present under these exact names.
        _indicesSleepSession.add(
            TableInfo.Index(
                "index_sleep_session_sessionId", true,
                (listOf("sessionId")),
                (listOf("ASC"))
            )
        )
        // The unique flag is false, matching the plain CREATE INDEX on wakeDateKey.
        _indicesSleepSession.add(
            TableInfo.Index(
                "index_sleep_session_wakeDateKey", false,
                (listOf("wakeDateKey")),
                (listOf("ASC"))
            )
        )
        // Also non-unique, matching the index on isSynced.
        _indicesSleepSession.add(
            TableInfo.Index(
                "index_sleep_session_isSynced", false,
                (listOf("isSynced")),
                (listOf("ASC"))
            )
        )
        val _infoSleepSession: TableInfo = TableInfo(
            "sleep_session", _columnsSleepSession,
            _foreignKeysSleepSession, _indicesSleepSession
        )
        val _existingSleepSession: TableInfo =
            read(connection, "sleep_session")
        if (_infoSleepSession != _existingSleepSession) {
            return ValidationResult(
                false, ("sleep_session(com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity).\n"
                        + " Expected:\n" + _infoSleepSession + "\n Found:\n" + _existingSleepSession)
            )
        }
        // The raw-event check expects four columns and one non-unique index.
        val _columnsSleepRawEvent: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSleepRawEvent.put(
            "id",
            TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsSleepRawEvent.put(
            "eventType",
            TableInfo.Column("eventType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsSleepRawEvent.put(
            "timestampEpochMillis",
            TableInfo.Column(
                "timestampEpochMillis",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsSleepRawEvent.put(
            "ingestedAtEpochMillis",
            TableInfo.Column(
                "ingestedAtEpochMillis",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        val _foreignKeysSleepRawEvent: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesSleepRawEvent: MutableSet<TableInfo.Index> = LinkedHashSet()
        // Non-unique timestamp index, matching the plain CREATE INDEX above.
        _indicesSleepRawEvent.add(
            TableInfo.Index(
                "index_sleep_raw_event_timestampEpochMillis", false,
                (listOf("timestampEpochMillis")),
                (listOf("ASC"))
            )
        )
        val _infoSleepRawEvent: TableInfo = TableInfo(
            "sleep_raw_event", _columnsSleepRawEvent,
            _foreignKeysSleepRawEvent, _indicesSleepRawEvent
        )
        val _existingSleepRawEvent: TableInfo =
            read(connection, "sleep_raw_event")
        if (_infoSleepRawEvent != _existingSleepRawEvent) {
            return ValidationResult(
                false, ("sleep_raw_event(com.quavevex.gam_iran.core.persistence.entity.SleepRawEventEntity).\n"
                        + " Expected:\n" + _infoSleepRawEvent + "\n Found:\n" + _existingSleepRawEvent)
            )
        }
        val _columnsSleepProcessorState: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // id is primary key position 1. AUTOINCREMENT is not part of a Column, so its absence on
        // this table does not affect the comparison.
        _columnsSleepProcessorState.put(
            "id",
            TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        // The six nullable timestamps use notNull false. isSleeping and updatedAtEpochMillis use
        // true.
        _columnsSleepProcessorState.put(
            "lastScreenOffEpochMillis",
            TableInfo.Column(
                "lastScreenOffEpochMillis",
                "INTEGER",
                false,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsSleepProcessorState.put(
            "lastStillEnterEpochMillis",
            TableInfo.Column(
                "lastStillEnterEpochMillis",
                "INTEGER",
                false,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsSleepProcessorState.put(
            "isSleeping",
            TableInfo.Column("isSleeping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsSleepProcessorState.put(
            "currentSleepStartEpochMillis",
            TableInfo.Column(
                "currentSleepStartEpochMillis",
                "INTEGER",
                false,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsSleepProcessorState.put(
            "pendingWakeEpochMillis",
            TableInfo.Column(
                "pendingWakeEpochMillis",
                "INTEGER",
                false,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsSleepProcessorState.put(
            "graceScreenOffEpochMillis",
            TableInfo.Column(
                "graceScreenOffEpochMillis",
                "INTEGER",
                false,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsSleepProcessorState.put(
            "graceStillEpochMillis",
            TableInfo.Column(
                "graceStillEpochMillis",
                "INTEGER",
                false,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsSleepProcessorState.put(
            "updatedAtEpochMillis",
            TableInfo.Column(
                "updatedAtEpochMillis",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        val _foreignKeysSleepProcessorState: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesSleepProcessorState: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoSleepProcessorState: TableInfo = TableInfo(
            "sleep_processor_state", _columnsSleepProcessorState,
            _foreignKeysSleepProcessorState, _indicesSleepProcessorState
        )
        val _existingSleepProcessorState: TableInfo =
            read(connection, "sleep_processor_state")
        if (_infoSleepProcessorState != _existingSleepProcessorState) {
            return ValidationResult(
                false, ("sleep_processor_state(com.quavevex.gam_iran.core.persistence.entity.SleepProcessorStateEntity).\n"
                        + " Expected:\n" + _infoSleepProcessorState + "\n Found:\n" + _existingSleepProcessorState)
            )
        }
        // The heart-rate check has four required columns and one index.
        val _columnsHeartRateReading: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsHeartRateReading.put(
            "id",
            TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsHeartRateReading.put(
            "bpm",
            TableInfo.Column("bpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsHeartRateReading.put(
            "measuredAtEpochMillis",
            TableInfo.Column(
                "measuredAtEpochMillis",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsHeartRateReading.put(
            "isSynced",
            TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysHeartRateReading: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesHeartRateReading: MutableSet<TableInfo.Index> = LinkedHashSet()
        // Non-unique index on measuredAtEpochMillis, named exactly as in createAllTables.
        _indicesHeartRateReading.add(
            TableInfo.Index(
                "index_heart_rate_reading_measuredAtEpochMillis", false,
                (listOf("measuredAtEpochMillis")),
                (listOf("ASC"))
            )
        )
        val _infoHeartRateReading: TableInfo = TableInfo(
            "heart_rate_reading", _columnsHeartRateReading,
            _foreignKeysHeartRateReading, _indicesHeartRateReading
        )
        val _existingHeartRateReading: TableInfo =
            read(connection, "heart_rate_reading")
        // Last table. A mismatch here is reported in the same way as for the earlier tables.
        if (_infoHeartRateReading != _existingHeartRateReading) {
            return ValidationResult(
                false, ("heart_rate_reading(com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity).\n"
                        + " Expected:\n" + _infoHeartRateReading + "\n Found:\n" + _existingHeartRateReading)
            )
        }
        // Reached only when all nine tables equal their expected layout. The success result
        // carries no message.
        return ValidationResult(true, null)
    }
}
