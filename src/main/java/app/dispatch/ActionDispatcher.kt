/*
 * Implements a one-argument function whose behaviour is fixed by the integer kind given at
 * construction. Each call first casts its argument to the type that kind expects, then acts on it.
 * Kinds 14 to 26 treat the argument as a connection, run one fixed SQL statement, turn each row
 * into a persistence entity, and close the statement in a finally block before returning. The
 * other kinds run short callbacks: making a counter, setting flags, returning shared values, or
 * passing the argument to a locked list of functions. The dispatcher holds only kind, but kinds 12
 * and 13 touch shared values on G0.o_2.
 */
package app.dispatch

import G0.m_2
import P0.L_2
import V.M_2
import V.N_2
import V.o_2
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepRawEventEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity
import java.util.concurrent.atomic.AtomicInteger
import p1.k_2
import p1.v_2
import s2.E_2
import s2.Q_2

/** Runs one of several small callbacks, chosen by [kind]. */
class ActionDispatcher(val kind: Int) : (Any?) -> Any? {
    /**
     * The branch is chosen from kind on every call, and kind never changes, so one instance always
     * runs the same branch. Every branch except 11 starts with an as-cast. A null or wrongly typed
     * argument therefore throws before any other work in that branch is done.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
            // The string is only type-checked and its content is never read. Each call returns a
            // new AtomicInteger starting at zero, so separate calls never share a counter.
            0 -> {
                p1 as String
                AtomicInteger(0)
            }
            // Same as kind 0: a String check, then a new counter at zero.
            1 -> {
                p1 as String
                AtomicInteger(0)
            }
            // Same as kinds 0 and 1.
            2 -> {
                p1 as String
                AtomicInteger(0)
            }
            // Passes false to d on the L_2 argument and returns whatever d returns. Kinds 4 and 28
            // and the else branch do the same.
            3 -> {
                p1 as L_2
                p1.d(false)
            }
            // Same as kind 3.
            4 -> {
                p1 as L_2
                p1.d(false)
            }
            // Sets a and then b on the Q_2 argument and returns Unit, so nothing from the object
            // reaches the caller.
            5 -> {
                p1 as Q_2
                p1.a = true
                p1.b = true
                Unit
            }
            // Sets only b on the E_2 argument and returns Unit. Kind 7 does the same.
            6 -> {
                p1 as E_2
                p1.b = true
                Unit
            }
            7 -> {
                p1 as E_2
                p1.b = true
                Unit
            }
            // The o_2 argument is checked by the cast but not otherwise used. The result is M_2.b
            // as read at the time of the call.
            8 -> {
                p1 as o_2
                M_2.b
            }
            // Like kind 8, but the result is N_2.b.
            9 -> {
                p1 as o_2
                N_2.b
            }
            // The star-projected cast checks only that the argument is a Map, not its key or value
            // types. The map goes to F0.g_2, and its result is returned.
            10 -> {
                val m = p1 as Map<*, *>
                F0.g_2(m)
            }
            // Returns the argument unchanged, null included, with no cast, so this kind never
            // throws.
            11 -> p1
            12 -> {
                // Holds the monitor of G0.o_2.c for the whole pass. The functions therefore run
                // one call at a time with respect to any other code synchronizing on that object,
                // and a function that blocks holds the lock until it returns.
                synchronized(G0.o_2.c) {
                    // The list is read inside the lock. If i is not a List, the cast throws and no
                    // function runs.
                    val list = G0.o_2.i as List<*>
                    var i = 0
                    // size is read once before the loop, so an element appended to this list
                    // during the pass is not invoked until a later call.
                    val size = list.size
                    while (i < size) {
                        // Each element must be a one-argument function. An element of another type
                        // throws here, and the elements after it are skipped for this call. Return
                        // values are discarded, and the branch yields Unit.
                        @Suppress("UNCHECKED_CAST")
                        (list[i] as (Any?) -> Any?).invoke(p1)
                        i++
                    }
                }
                Unit
            }
            // After the m_2 cast, reads G0.o_2.a without using the value, then returns Unit.
            13 -> {
                p1 as m_2
                G0.o_2.a
                Unit
            }
            // Loads every daily_step_summary row, largest date first, into a list of
            // DailyStepSummaryEntity. An empty table gives an empty list.
            14 -> {
                val conn = p1 as H2.a_2
                // The statement returned by k0 is closed in the finally below, so it is closed
                // even if a column lookup or a row read throws.
                val stmt = conn.k0("SELECT * FROM daily_step_summary ORDER BY date DESC")
                try {
                    // Column positions are looked up by name once, before the row loop, and the
                    // stored index is reused for every row, so the table's column order does not
                    // matter.
                    val _columnIndexOfId = e6.c_2.l(stmt, "id")
                    val _columnIndexOfDate = e6.c_2.l(stmt, "date")
                    val _columnIndexOfStepCount = e6.c_2.l(stmt, "stepCount")
                    val _columnIndexOfRawStepCount = e6.c_2.l(stmt, "rawStepCount")
                    val _columnIndexOfCaloriesBurned = e6.c_2.l(stmt, "caloriesBurned")
                    val _columnIndexOfSource = e6.c_2.l(stmt, "source")
                    val _columnIndexOfIsSynced = e6.c_2.l(stmt, "isSynced")
                    val _columnIndexOfLastSyncedAt = e6.c_2.l(stmt, "lastSyncedAt")
                    val _columnIndexOfLastSyncedStepCount = e6.c_2.l(stmt, "lastSyncedStepCount")
                    val _columnIndexOfLastSyncedCalories = e6.c_2.l(stmt, "lastSyncedCalories")
                    val _result = mutableListOf<DailyStepSummaryEntity>()
                    // Each time Y() returns true, one entity is built from the current row and
                    // appended. The loop stops at the first false, so the list keeps the ORDER BY
                    // order.
                    while (stmt.Y()) {
                        val _item: DailyStepSummaryEntity
                        val _tmpId: Long
                        _tmpId = stmt.getLong(_columnIndexOfId)
                        val _tmpDate: String
                        _tmpDate = stmt.o(_columnIndexOfDate)
                        val _tmpStepCount: Int
                        // Integer columns are read as Long and narrowed with toInt(), which keeps
                        // the low 32 bits: a stored 4294967301 would become 5.
                        _tmpStepCount = stmt.getLong(_columnIndexOfStepCount).toInt()
                        val _tmpRawStepCount: Int
                        _tmpRawStepCount = stmt.getLong(_columnIndexOfRawStepCount).toInt()
                        val _tmpCaloriesBurned: Double
                        _tmpCaloriesBurned = stmt.getDouble(_columnIndexOfCaloriesBurned)
                        val _tmpSource: String
                        _tmpSource = stmt.o(_columnIndexOfSource)
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        // Booleans are stored as integers. Any nonzero value, such as 1 or 2,
                        // reads as true, and only 0 reads as false.
                        _tmp = stmt.getLong(_columnIndexOfIsSynced).toInt()
                        _tmpIsSynced = _tmp != 0
                        val _tmpLastSyncedAt: Long
                        _tmpLastSyncedAt = stmt.getLong(_columnIndexOfLastSyncedAt)
                        val _tmpLastSyncedStepCount: Int
                        _tmpLastSyncedStepCount = stmt.getLong(_columnIndexOfLastSyncedStepCount).toInt()
                        val _tmpLastSyncedCalories: Double
                        _tmpLastSyncedCalories = stmt.getDouble(_columnIndexOfLastSyncedCalories)
                        // Arguments are passed by position, so they must follow the
                        // DailyStepSummaryEntity constructor order. Swapping two Int or two Double
                        // values would still compile but store them in the wrong fields.
                        _item = DailyStepSummaryEntity(_tmpId,_tmpDate,_tmpStepCount,_tmpRawStepCount,_tmpCaloriesBurned,_tmpSource,_tmpIsSynced,_tmpLastSyncedAt,_tmpLastSyncedStepCount,_tmpLastSyncedCalories)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    // Runs on both the normal and the exceptional path, after the list is built
                    // and before it is returned.
                    stmt.close()
                }
            }
            // Selects rows to send: those never synced, or those whose stepCount or caloriesBurned
            // is above the last synced value, oldest date first. For example, isSynced 1 with
            // stepCount 8200 and lastSyncedStepCount 8000 qualifies because 8200 > 8000. A change
            // to rawStepCount alone does not select a row.
            15 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("""
        SELECT * FROM daily_step_summary
        WHERE isSynced = 0
           OR stepCount > lastSyncedStepCount
           OR caloriesBurned > lastSyncedCalories
        ORDER BY date ASC
        """)
                try {
                    // From here the mapping matches kind 14 column for column. Only the selected
                    // rows and their order differ.
                    val _columnIndexOfId = e6.c_2.l(stmt, "id")
                    val _columnIndexOfDate = e6.c_2.l(stmt, "date")
                    val _columnIndexOfStepCount = e6.c_2.l(stmt, "stepCount")
                    val _columnIndexOfRawStepCount = e6.c_2.l(stmt, "rawStepCount")
                    val _columnIndexOfCaloriesBurned = e6.c_2.l(stmt, "caloriesBurned")
                    val _columnIndexOfSource = e6.c_2.l(stmt, "source")
                    val _columnIndexOfIsSynced = e6.c_2.l(stmt, "isSynced")
                    val _columnIndexOfLastSyncedAt = e6.c_2.l(stmt, "lastSyncedAt")
                    val _columnIndexOfLastSyncedStepCount = e6.c_2.l(stmt, "lastSyncedStepCount")
                    val _columnIndexOfLastSyncedCalories = e6.c_2.l(stmt, "lastSyncedCalories")
                    val _result = mutableListOf<DailyStepSummaryEntity>()
                    while (stmt.Y()) {
                        val _item: DailyStepSummaryEntity
                        val _tmpId: Long
                        _tmpId = stmt.getLong(_columnIndexOfId)
                        val _tmpDate: String
                        _tmpDate = stmt.o(_columnIndexOfDate)
                        val _tmpStepCount: Int
                        _tmpStepCount = stmt.getLong(_columnIndexOfStepCount).toInt()
                        val _tmpRawStepCount: Int
                        _tmpRawStepCount = stmt.getLong(_columnIndexOfRawStepCount).toInt()
                        val _tmpCaloriesBurned: Double
                        _tmpCaloriesBurned = stmt.getDouble(_columnIndexOfCaloriesBurned)
                        val _tmpSource: String
                        _tmpSource = stmt.o(_columnIndexOfSource)
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfIsSynced).toInt()
                        _tmpIsSynced = _tmp != 0
                        val _tmpLastSyncedAt: Long
                        _tmpLastSyncedAt = stmt.getLong(_columnIndexOfLastSyncedAt)
                        val _tmpLastSyncedStepCount: Int
                        _tmpLastSyncedStepCount = stmt.getLong(_columnIndexOfLastSyncedStepCount).toInt()
                        val _tmpLastSyncedCalories: Double
                        _tmpLastSyncedCalories = stmt.getDouble(_columnIndexOfLastSyncedCalories)
                        _item = DailyStepSummaryEntity(_tmpId,_tmpDate,_tmpStepCount,_tmpRawStepCount,_tmpCaloriesBurned,_tmpSource,_tmpIsSynced,_tmpLastSyncedAt,_tmpLastSyncedStepCount,_tmpLastSyncedCalories)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Deletes every row of heart_rate_reading. Y() is called once and its result is
            // ignored. Unit is returned even if the table was already empty.
            16 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("DELETE FROM heart_rate_reading")
                try {
                    stmt.Y()
                } finally {
                    stmt.close()
                }
                Unit
            }
            // Returns the reading with the largest measuredAtEpochMillis, or null for an empty
            // table. When readings tie on that value, SQL does not say which one is returned.
            17 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("SELECT * FROM heart_rate_reading ORDER BY measuredAtEpochMillis DESC LIMIT 1")
                try {
                    val _columnIndexOfId = e6.c_2.l(stmt, "id")
                    val _columnIndexOfBpm = e6.c_2.l(stmt, "bpm")
                    val _columnIndexOfMeasuredAtEpochMillis = e6.c_2.l(stmt, "measuredAtEpochMillis")
                    val _columnIndexOfIsSynced = e6.c_2.l(stmt, "isSynced")
                    // LIMIT 1 allows at most one row, so Y() is called once. A false result leaves
                    // the result null instead of building an entity.
                    val _result: HeartRateReadingEntity?
                    if (stmt.Y()) {
                        val _tmpId: Long
                        _tmpId = stmt.getLong(_columnIndexOfId)
                        val _tmpBpm: Int
                        // bpm is narrowed from Long with toInt(), like the other integer columns.
                        _tmpBpm = stmt.getLong(_columnIndexOfBpm).toInt()
                        val _tmpMeasuredAtEpochMillis: Long
                        _tmpMeasuredAtEpochMillis = stmt.getLong(_columnIndexOfMeasuredAtEpochMillis)
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfIsSynced).toInt()
                        _tmpIsSynced = _tmp != 0
                        _result = HeartRateReadingEntity(_tmpId,_tmpBpm,_tmpMeasuredAtEpochMillis,_tmpIsSynced)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Runs the same latest-reading query and mapping as kind 17, with the same null result
            // for an empty table.
            18 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("SELECT * FROM heart_rate_reading ORDER BY measuredAtEpochMillis DESC LIMIT 1")
                try {
                    val _columnIndexOfId = e6.c_2.l(stmt, "id")
                    val _columnIndexOfBpm = e6.c_2.l(stmt, "bpm")
                    val _columnIndexOfMeasuredAtEpochMillis = e6.c_2.l(stmt, "measuredAtEpochMillis")
                    val _columnIndexOfIsSynced = e6.c_2.l(stmt, "isSynced")
                    val _result: HeartRateReadingEntity?
                    if (stmt.Y()) {
                        val _tmpId: Long
                        _tmpId = stmt.getLong(_columnIndexOfId)
                        val _tmpBpm: Int
                        _tmpBpm = stmt.getLong(_columnIndexOfBpm).toInt()
                        val _tmpMeasuredAtEpochMillis: Long
                        _tmpMeasuredAtEpochMillis = stmt.getLong(_columnIndexOfMeasuredAtEpochMillis)
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfIsSynced).toInt()
                        _tmpIsSynced = _tmp != 0
                        _result = HeartRateReadingEntity(_tmpId,_tmpBpm,_tmpMeasuredAtEpochMillis,_tmpIsSynced)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Returns up to five readings, newest first. A table with fewer rows gives a shorter
            // list, and an empty table gives an empty list.
            19 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("SELECT * FROM heart_rate_reading ORDER BY measuredAtEpochMillis DESC LIMIT ?")
                try {
                    var _argIndex = 1
                    // Binds 5 to the single placeholder, the LIMIT value, before the column
                    // lookups and before the first Y() call. The limit is fixed here, so a caller
                    // cannot ask for a different number.
                    stmt.h(_argIndex, 5L)
                    val _columnIndexOfId = e6.c_2.l(stmt, "id")
                    val _columnIndexOfBpm = e6.c_2.l(stmt, "bpm")
                    val _columnIndexOfMeasuredAtEpochMillis = e6.c_2.l(stmt, "measuredAtEpochMillis")
                    val _columnIndexOfIsSynced = e6.c_2.l(stmt, "isSynced")
                    val _result = mutableListOf<HeartRateReadingEntity>()
                    while (stmt.Y()) {
                        val _item: HeartRateReadingEntity
                        val _tmpId: Long
                        _tmpId = stmt.getLong(_columnIndexOfId)
                        val _tmpBpm: Int
                        _tmpBpm = stmt.getLong(_columnIndexOfBpm).toInt()
                        val _tmpMeasuredAtEpochMillis: Long
                        _tmpMeasuredAtEpochMillis = stmt.getLong(_columnIndexOfMeasuredAtEpochMillis)
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfIsSynced).toInt()
                        _tmpIsSynced = _tmp != 0
                        _item = HeartRateReadingEntity(_tmpId,_tmpBpm,_tmpMeasuredAtEpochMillis,_tmpIsSynced)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Returns every reading with isSynced 0, oldest first, so unsent readings come back in
            // the order they were measured.
            20 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("SELECT * FROM heart_rate_reading WHERE isSynced = 0 ORDER BY measuredAtEpochMillis ASC")
                try {
                    val _columnIndexOfId = e6.c_2.l(stmt, "id")
                    val _columnIndexOfBpm = e6.c_2.l(stmt, "bpm")
                    val _columnIndexOfMeasuredAtEpochMillis = e6.c_2.l(stmt, "measuredAtEpochMillis")
                    val _columnIndexOfIsSynced = e6.c_2.l(stmt, "isSynced")
                    val _result = mutableListOf<HeartRateReadingEntity>()
                    while (stmt.Y()) {
                        val _item: HeartRateReadingEntity
                        val _tmpId: Long
                        _tmpId = stmt.getLong(_columnIndexOfId)
                        val _tmpBpm: Int
                        _tmpBpm = stmt.getLong(_columnIndexOfBpm).toInt()
                        val _tmpMeasuredAtEpochMillis: Long
                        _tmpMeasuredAtEpochMillis = stmt.getLong(_columnIndexOfMeasuredAtEpochMillis)
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfIsSynced).toInt()
                        _tmpIsSynced = _tmp != 0
                        _item = HeartRateReadingEntity(_tmpId,_tmpBpm,_tmpMeasuredAtEpochMillis,_tmpIsSynced)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Same query, binding and mapping as kind 19: at most five readings, newest first.
            21 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("SELECT * FROM heart_rate_reading ORDER BY measuredAtEpochMillis DESC LIMIT ?")
                try {
                    var _argIndex = 1
                    stmt.h(_argIndex, 5L)
                    val _columnIndexOfId = e6.c_2.l(stmt, "id")
                    val _columnIndexOfBpm = e6.c_2.l(stmt, "bpm")
                    val _columnIndexOfMeasuredAtEpochMillis = e6.c_2.l(stmt, "measuredAtEpochMillis")
                    val _columnIndexOfIsSynced = e6.c_2.l(stmt, "isSynced")
                    val _result = mutableListOf<HeartRateReadingEntity>()
                    while (stmt.Y()) {
                        val _item: HeartRateReadingEntity
                        val _tmpId: Long
                        _tmpId = stmt.getLong(_columnIndexOfId)
                        val _tmpBpm: Int
                        _tmpBpm = stmt.getLong(_columnIndexOfBpm).toInt()
                        val _tmpMeasuredAtEpochMillis: Long
                        _tmpMeasuredAtEpochMillis = stmt.getLong(_columnIndexOfMeasuredAtEpochMillis)
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfIsSynced).toInt()
                        _tmpIsSynced = _tmp != 0
                        _item = HeartRateReadingEntity(_tmpId,_tmpBpm,_tmpMeasuredAtEpochMillis,_tmpIsSynced)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Loads every hydration_daily row, largest dayKey first. cupsLogJson is returned as
            // the stored text and is not parsed here.
            22 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("SELECT * FROM hydration_daily ORDER BY dayKey DESC")
                try {
                    val _columnIndexOfId = e6.c_2.l(stmt, "id")
                    val _columnIndexOfDayKey = e6.c_2.l(stmt, "dayKey")
                    val _columnIndexOfCupsLogJson = e6.c_2.l(stmt, "cupsLogJson")
                    val _columnIndexOfConsumedMl = e6.c_2.l(stmt, "consumedMl")
                    val _columnIndexOfGoalMl = e6.c_2.l(stmt, "goalMl")
                    val _columnIndexOfIsSynced = e6.c_2.l(stmt, "isSynced")
                    val _columnIndexOfLastSyncedAt = e6.c_2.l(stmt, "lastSyncedAt")
                    val _columnIndexOfLastSyncedConsumedMl = e6.c_2.l(stmt, "lastSyncedConsumedMl")
                    val _result = mutableListOf<HydrationDailyEntity>()
                    while (stmt.Y()) {
                        val _item: HydrationDailyEntity
                        val _tmpId: Long
                        _tmpId = stmt.getLong(_columnIndexOfId)
                        val _tmpDayKey: String
                        _tmpDayKey = stmt.o(_columnIndexOfDayKey)
                        val _tmpCupsLogJson: String
                        _tmpCupsLogJson = stmt.o(_columnIndexOfCupsLogJson)
                        val _tmpConsumedMl: Int
                        _tmpConsumedMl = stmt.getLong(_columnIndexOfConsumedMl).toInt()
                        val _tmpGoalMl: Int
                        _tmpGoalMl = stmt.getLong(_columnIndexOfGoalMl).toInt()
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfIsSynced).toInt()
                        _tmpIsSynced = _tmp != 0
                        val _tmpLastSyncedAt: Long
                        _tmpLastSyncedAt = stmt.getLong(_columnIndexOfLastSyncedAt)
                        val _tmpLastSyncedConsumedMl: Int
                        _tmpLastSyncedConsumedMl = stmt.getLong(_columnIndexOfLastSyncedConsumedMl).toInt()
                        _item = HydrationDailyEntity(_tmpId,_tmpDayKey,_tmpCupsLogJson,_tmpConsumedMl,_tmpGoalMl,_tmpIsSynced,_tmpLastSyncedAt,_tmpLastSyncedConsumedMl)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Selects days that are unsynced or whose consumedMl rose above lastSyncedConsumedMl,
            // smallest dayKey first. For instance, consumedMl 1750 with lastSyncedConsumedMl 1500
            // qualifies even when isSynced is 1. A change to goalMl alone does not select a row.
            23 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("""
        SELECT * FROM hydration_daily
        WHERE isSynced = 0
           OR consumedMl > lastSyncedConsumedMl
        ORDER BY dayKey ASC
        """)
                try {
                    val _columnIndexOfId = e6.c_2.l(stmt, "id")
                    val _columnIndexOfDayKey = e6.c_2.l(stmt, "dayKey")
                    val _columnIndexOfCupsLogJson = e6.c_2.l(stmt, "cupsLogJson")
                    val _columnIndexOfConsumedMl = e6.c_2.l(stmt, "consumedMl")
                    val _columnIndexOfGoalMl = e6.c_2.l(stmt, "goalMl")
                    val _columnIndexOfIsSynced = e6.c_2.l(stmt, "isSynced")
                    val _columnIndexOfLastSyncedAt = e6.c_2.l(stmt, "lastSyncedAt")
                    val _columnIndexOfLastSyncedConsumedMl = e6.c_2.l(stmt, "lastSyncedConsumedMl")
                    val _result = mutableListOf<HydrationDailyEntity>()
                    while (stmt.Y()) {
                        val _item: HydrationDailyEntity
                        val _tmpId: Long
                        _tmpId = stmt.getLong(_columnIndexOfId)
                        val _tmpDayKey: String
                        _tmpDayKey = stmt.o(_columnIndexOfDayKey)
                        val _tmpCupsLogJson: String
                        _tmpCupsLogJson = stmt.o(_columnIndexOfCupsLogJson)
                        val _tmpConsumedMl: Int
                        _tmpConsumedMl = stmt.getLong(_columnIndexOfConsumedMl).toInt()
                        val _tmpGoalMl: Int
                        _tmpGoalMl = stmt.getLong(_columnIndexOfGoalMl).toInt()
                        val _tmpIsSynced: Boolean
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfIsSynced).toInt()
                        _tmpIsSynced = _tmp != 0
                        val _tmpLastSyncedAt: Long
                        _tmpLastSyncedAt = stmt.getLong(_columnIndexOfLastSyncedAt)
                        val _tmpLastSyncedConsumedMl: Int
                        _tmpLastSyncedConsumedMl = stmt.getLong(_columnIndexOfLastSyncedConsumedMl).toInt()
                        _item = HydrationDailyEntity(_tmpId,_tmpDayKey,_tmpCupsLogJson,_tmpConsumedMl,_tmpGoalMl,_tmpIsSynced,_tmpLastSyncedAt,_tmpLastSyncedConsumedMl)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Loads every sleep_raw_event in time order. id ASC breaks ties, so two events stamped
            // at the same millisecond always come back in id order.
            24 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("SELECT * FROM sleep_raw_event ORDER BY timestampEpochMillis ASC, id ASC")
                try {
                    val _columnIndexOfId = e6.c_2.l(stmt, "id")
                    val _columnIndexOfEventType = e6.c_2.l(stmt, "eventType")
                    val _columnIndexOfTimestampEpochMillis = e6.c_2.l(stmt, "timestampEpochMillis")
                    val _columnIndexOfIngestedAtEpochMillis = e6.c_2.l(stmt, "ingestedAtEpochMillis")
                    val _result = mutableListOf<SleepRawEventEntity>()
                    while (stmt.Y()) {
                        val _item: SleepRawEventEntity
                        val _tmpId: Long
                        _tmpId = stmt.getLong(_columnIndexOfId)
                        val _tmpEventType: String
                        _tmpEventType = stmt.o(_columnIndexOfEventType)
                        val _tmpTimestampEpochMillis: Long
                        _tmpTimestampEpochMillis = stmt.getLong(_columnIndexOfTimestampEpochMillis)
                        val _tmpIngestedAtEpochMillis: Long
                        _tmpIngestedAtEpochMillis = stmt.getLong(_columnIndexOfIngestedAtEpochMillis)
                        _item = SleepRawEventEntity(_tmpId,_tmpEventType,_tmpTimestampEpochMillis,_tmpIngestedAtEpochMillis)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Loads every sleep_session row. There is no ORDER BY, so SQL leaves the row order
            // unspecified, and a caller should not rely on it.
            25 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("SELECT * FROM sleep_session")
                try {
                    // This table's key column is rowId rather than id, and it is read as a Long.
                    val _columnIndexOfRowId = e6.c_2.l(stmt, "rowId")
                    val _columnIndexOfSessionId = e6.c_2.l(stmt, "sessionId")
                    val _columnIndexOfStartTimeEpochMillis = e6.c_2.l(stmt, "startTimeEpochMillis")
                    val _columnIndexOfEndTimeEpochMillis = e6.c_2.l(stmt, "endTimeEpochMillis")
                    val _columnIndexOfDurationMinutes = e6.c_2.l(stmt, "durationMinutes")
                    val _columnIndexOfIsManualEdited = e6.c_2.l(stmt, "isManualEdited")
                    val _columnIndexOfWakeDateKey = e6.c_2.l(stmt, "wakeDateKey")
                    val _columnIndexOfIsSynced = e6.c_2.l(stmt, "isSynced")
                    val _columnIndexOfLastSyncedAt = e6.c_2.l(stmt, "lastSyncedAt")
                    val _result = mutableListOf<SleepSessionEntity>()
                    while (stmt.Y()) {
                        val _item: SleepSessionEntity
                        val _tmpRowId: Long
                        _tmpRowId = stmt.getLong(_columnIndexOfRowId)
                        val _tmpSessionId: String
                        _tmpSessionId = stmt.o(_columnIndexOfSessionId)
                        val _tmpStartTimeEpochMillis: Long
                        _tmpStartTimeEpochMillis = stmt.getLong(_columnIndexOfStartTimeEpochMillis)
                        val _tmpEndTimeEpochMillis: Long
                        _tmpEndTimeEpochMillis = stmt.getLong(_columnIndexOfEndTimeEpochMillis)
                        val _tmpDurationMinutes: Long
                        _tmpDurationMinutes = stmt.getLong(_columnIndexOfDurationMinutes)
                        val _tmpIsManualEdited: Boolean
                        // Two boolean columns are decoded in this row, hence the temporaries _tmp
                        // and _tmp_1. Both use the rule that nonzero means true.
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfIsManualEdited).toInt()
                        _tmpIsManualEdited = _tmp != 0
                        val _tmpWakeDateKey: String
                        _tmpWakeDateKey = stmt.o(_columnIndexOfWakeDateKey)
                        val _tmpIsSynced: Boolean
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(_columnIndexOfIsSynced).toInt()
                        _tmpIsSynced = _tmp_1 != 0
                        val _tmpLastSyncedAt: Long
                        _tmpLastSyncedAt = stmt.getLong(_columnIndexOfLastSyncedAt)
                        _item = SleepSessionEntity(_tmpRowId,_tmpSessionId,_tmpStartTimeEpochMillis,_tmpEndTimeEpochMillis,_tmpDurationMinutes,_tmpIsManualEdited,_tmpWakeDateKey,_tmpIsSynced,_tmpLastSyncedAt)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Same mapping as kind 25, limited to sessions whose isSynced is 0, and likewise
            // unordered. No other column is compared, so a session changed after syncing is picked
            // up only if isSynced was set back to 0.
            26 -> {
                val conn = p1 as H2.a_2
                val stmt = conn.k0("SELECT * FROM sleep_session WHERE isSynced = 0")
                try {
                    val _columnIndexOfRowId = e6.c_2.l(stmt, "rowId")
                    val _columnIndexOfSessionId = e6.c_2.l(stmt, "sessionId")
                    val _columnIndexOfStartTimeEpochMillis = e6.c_2.l(stmt, "startTimeEpochMillis")
                    val _columnIndexOfEndTimeEpochMillis = e6.c_2.l(stmt, "endTimeEpochMillis")
                    val _columnIndexOfDurationMinutes = e6.c_2.l(stmt, "durationMinutes")
                    val _columnIndexOfIsManualEdited = e6.c_2.l(stmt, "isManualEdited")
                    val _columnIndexOfWakeDateKey = e6.c_2.l(stmt, "wakeDateKey")
                    val _columnIndexOfIsSynced = e6.c_2.l(stmt, "isSynced")
                    val _columnIndexOfLastSyncedAt = e6.c_2.l(stmt, "lastSyncedAt")
                    val _result = mutableListOf<SleepSessionEntity>()
                    while (stmt.Y()) {
                        val _item: SleepSessionEntity
                        val _tmpRowId: Long
                        _tmpRowId = stmt.getLong(_columnIndexOfRowId)
                        val _tmpSessionId: String
                        _tmpSessionId = stmt.o(_columnIndexOfSessionId)
                        val _tmpStartTimeEpochMillis: Long
                        _tmpStartTimeEpochMillis = stmt.getLong(_columnIndexOfStartTimeEpochMillis)
                        val _tmpEndTimeEpochMillis: Long
                        _tmpEndTimeEpochMillis = stmt.getLong(_columnIndexOfEndTimeEpochMillis)
                        val _tmpDurationMinutes: Long
                        _tmpDurationMinutes = stmt.getLong(_columnIndexOfDurationMinutes)
                        val _tmpIsManualEdited: Boolean
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfIsManualEdited).toInt()
                        _tmpIsManualEdited = _tmp != 0
                        val _tmpWakeDateKey: String
                        _tmpWakeDateKey = stmt.o(_columnIndexOfWakeDateKey)
                        val _tmpIsSynced: Boolean
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(_columnIndexOfIsSynced).toInt()
                        _tmpIsSynced = _tmp_1 != 0
                        val _tmpLastSyncedAt: Long
                        _tmpLastSyncedAt = stmt.getLong(_columnIndexOfLastSyncedAt)
                        _item = SleepSessionEntity(_tmpRowId,_tmpSessionId,_tmpStartTimeEpochMillis,_tmpEndTimeEpochMillis,_tmpDurationMinutes,_tmpIsManualEdited,_tmpWakeDateKey,_tmpIsSynced,_tmpLastSyncedAt)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Passes the k_2 argument and a fixed Unicode-escaped text to v_2.b, and returns that
            // call's result.
            27 -> {
                p1 as k_2
                v_2.b(p1, "\u0648\u06cc\u0698\u06af\u06cc \u0628\u0647 \u0632\u0648\u062f\u06cc \u0641\u0639\u0627\u0644 \u0645\u06cc\u200c\u0634\u0648\u062f")
            }
            // Same as kind 3.
            28 -> {
                p1 as L_2
                p1.d(false)
            }
            else -> {
                // Any kind not listed above, including negative values and values over 28, ends up
                // here and behaves like kind 3.
                p1 as L_2
                p1.d(false)
            }
        }
}
