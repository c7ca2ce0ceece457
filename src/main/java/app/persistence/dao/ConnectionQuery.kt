/*
 * Runs one of several fixed operations chosen by queryIndex, using the string argument given at
 * construction and the object passed to invoke. Indexes 0 through 9 cast that object to a
 * SQLiteConnection, prepare one statement, bind argument as its only parameter, step it and read
 * or discard the result, then close the statement in a finally block so it is released even when
 * reading a row throws. Index 10 writes semantics properties onto a receiver, and any other index
 * treats the input as a string and combines it with argument. The caller must pass the object type
 * its index expects, or the cast throws ClassCastException.
 */
package app.persistence.dao

import androidx.sqlite.SQLiteConnection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity

/**
 * Several single-argument lambdas sharing one class; [queryIndex] selects the body.
 * Most bodies run a statement on the given connection with [argument] bound to it.
 */
class ConnectionQuery(
    val argument: String,
    val queryIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Returns Any? because each branch yields a different type: a String or null, an entity or
     * null, an Int or Long, a list, or Unit. Callers must cast the result to the type of the
     * branch they selected.
     */
    override fun invoke(connection: Any?): Any? {
        // queryIndex is fixed at construction, so a given instance performs the same operation
        // every time it is invoked.
        return when (queryIndex) {
            0 -> {
                // Yields the value column of the app_meta row whose key equals argument. A missing
                // row and a row whose value is SQL NULL both give null, because isNull is checked
                // before getText.
                val statement = (connection as SQLiteConnection).prepare("SELECT value FROM app_meta WHERE `key` = ? LIMIT 1")
                try {
                    statement.bindText(1, argument)
                    if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
                } finally {
                    statement.close()
                }
            }
            1 -> {
                // Loads at most one daily_step_summary row for the date equal to argument and maps
                // it to an entity, or returns null when step finds no row.
                val statement = (connection as SQLiteConnection).prepare("SELECT * FROM daily_step_summary WHERE date = ? LIMIT 1")
                try {
                    statement.bindText(1, argument)
                    // Column positions are looked up by name once, before stepping, so the mapping
                    // below does not depend on the order in which SELECT * returns columns.
                    val idIndex = statement.requireColumnIndex("id")
                    val dateIndex = statement.requireColumnIndex("date")
                    val stepCountIndex = statement.requireColumnIndex("stepCount")
                    val rawStepCountIndex = statement.requireColumnIndex("rawStepCount")
                    val caloriesBurnedIndex = statement.requireColumnIndex("caloriesBurned")
                    val sourceIndex = statement.requireColumnIndex("source")
                    val isSyncedIndex = statement.requireColumnIndex("isSynced")
                    val lastSyncedAtIndex = statement.requireColumnIndex("lastSyncedAt")
                    val lastSyncedStepCountIndex = statement.requireColumnIndex("lastSyncedStepCount")
                    val lastSyncedCaloriesIndex = statement.requireColumnIndex("lastSyncedCalories")
                    if (statement.step()) {
                        // Integer columns are read as Long and narrowed with toInt, which keeps
                        // only the low 32 bits, so a stored 4294967297 would come back as 1. Flag
                        // columns become true for any nonzero value, so stored 1 and 2 both map to
                        // true.
                        DailyStepSummaryEntity(
                            id = statement.getLong(idIndex),
                            date = statement.getText(dateIndex),
                            stepCount = statement.getLong(stepCountIndex).toInt(),
                            rawStepCount = statement.getLong(rawStepCountIndex).toInt(),
                            caloriesBurned = statement.getDouble(caloriesBurnedIndex),
                            source = statement.getText(sourceIndex),
                            isSynced = statement.getLong(isSyncedIndex).toInt() != 0,
                            lastSyncedAt = statement.getLong(lastSyncedAtIndex),
                            lastSyncedStepCount = statement.getLong(lastSyncedStepCountIndex).toInt(),
                            lastSyncedCalories = statement.getDouble(lastSyncedCaloriesIndex),
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            2 -> {
                // Counts rows whose date matches argument as a LIKE pattern, so % and _ inside
                // argument act as wildcards. Passing a prefix followed by % counts every date
                // starting with that prefix, while a value without wildcards acts like an equality
                // test, with SQLite's default LIKE ignoring case for ASCII letters.
                val statement = (connection as SQLiteConnection).prepare("SELECT COUNT(*) FROM daily_step_summary WHERE date LIKE ?")
                try {
                    statement.bindText(1, argument)
                    // COUNT(*) produces one row even when nothing matches, so the 0 fallback only
                    // covers a step that returns no row. The Long count is narrowed to Int.
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            3 -> {
                // Looks up the single hydration_daily row whose dayKey equals argument and maps it
                // to a HydrationDailyEntity, or returns null when none exists.
                val statement = (connection as SQLiteConnection).prepare("SELECT * FROM hydration_daily WHERE dayKey = ? LIMIT 1")
                try {
                    statement.bindText(1, argument)
                    val idIndex = statement.requireColumnIndex("id")
                    val dayKeyIndex = statement.requireColumnIndex("dayKey")
                    val cupsLogJsonIndex = statement.requireColumnIndex("cupsLogJson")
                    val consumedMlIndex = statement.requireColumnIndex("consumedMl")
                    val goalMlIndex = statement.requireColumnIndex("goalMl")
                    val isSyncedIndex = statement.requireColumnIndex("isSynced")
                    val lastSyncedAtIndex = statement.requireColumnIndex("lastSyncedAt")
                    val lastSyncedConsumedMlIndex = statement.requireColumnIndex("lastSyncedConsumedMl")
                    if (statement.step()) {
                        // consumedMl, goalMl and lastSyncedConsumedMl are narrowed from Long to
                        // Int, and isSynced is true for any nonzero stored value.
                        HydrationDailyEntity(
                            id = statement.getLong(idIndex),
                            dayKey = statement.getText(dayKeyIndex),
                            cupsLogJson = statement.getText(cupsLogJsonIndex),
                            consumedMl = statement.getLong(consumedMlIndex).toInt(),
                            goalMl = statement.getLong(goalMlIndex).toInt(),
                            isSynced = statement.getLong(isSyncedIndex).toInt() != 0,
                            lastSyncedAt = statement.getLong(lastSyncedAtIndex),
                            lastSyncedConsumedMl = statement.getLong(lastSyncedConsumedMlIndex).toInt(),
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            4 -> {
                // Runs the same dayKey lookup and mapping as index 3 and gives the entity or null.
                val statement = (connection as SQLiteConnection).prepare("SELECT * FROM hydration_daily WHERE dayKey = ? LIMIT 1")
                try {
                    statement.bindText(1, argument)
                    val idIndex = statement.requireColumnIndex("id")
                    val dayKeyIndex = statement.requireColumnIndex("dayKey")
                    val cupsLogJsonIndex = statement.requireColumnIndex("cupsLogJson")
                    val consumedMlIndex = statement.requireColumnIndex("consumedMl")
                    val goalMlIndex = statement.requireColumnIndex("goalMl")
                    val isSyncedIndex = statement.requireColumnIndex("isSynced")
                    val lastSyncedAtIndex = statement.requireColumnIndex("lastSyncedAt")
                    val lastSyncedConsumedMlIndex = statement.requireColumnIndex("lastSyncedConsumedMl")
                    if (statement.step()) {
                        HydrationDailyEntity(
                            id = statement.getLong(idIndex),
                            dayKey = statement.getText(dayKeyIndex),
                            cupsLogJson = statement.getText(cupsLogJsonIndex),
                            consumedMl = statement.getLong(consumedMlIndex).toInt(),
                            goalMl = statement.getLong(goalMlIndex).toInt(),
                            isSynced = statement.getLong(isSyncedIndex).toInt() != 0,
                            lastSyncedAt = statement.getLong(lastSyncedAtIndex),
                            lastSyncedConsumedMl = statement.getLong(lastSyncedConsumedMlIndex).toInt(),
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            5 -> {
                // Fetches the sleep_session row whose sessionId equals argument. Because of LIMIT
                // 1, if several rows share that sessionId, only the first row SQLite returns is
                // mapped.
                val statement = (connection as SQLiteConnection).prepare("SELECT * FROM sleep_session WHERE sessionId = ? LIMIT 1")
                try {
                    statement.bindText(1, argument)
                    val rowIdIndex = statement.requireColumnIndex("rowId")
                    val sessionIdIndex = statement.requireColumnIndex("sessionId")
                    val startTimeIndex = statement.requireColumnIndex("startTimeEpochMillis")
                    val endTimeIndex = statement.requireColumnIndex("endTimeEpochMillis")
                    val durationIndex = statement.requireColumnIndex("durationMinutes")
                    val isManualEditedIndex = statement.requireColumnIndex("isManualEdited")
                    val wakeDateKeyIndex = statement.requireColumnIndex("wakeDateKey")
                    val isSyncedIndex = statement.requireColumnIndex("isSynced")
                    val lastSyncedAtIndex = statement.requireColumnIndex("lastSyncedAt")
                    if (statement.step()) {
                        // durationMinutes and both epoch-millisecond times stay Long, unlike the
                        // Int narrowing used for step and hydration values. Both flags are true
                        // for any nonzero value.
                        SleepSessionEntity(
                            rowId = statement.getLong(rowIdIndex),
                            sessionId = statement.getText(sessionIdIndex),
                            startTimeEpochMillis = statement.getLong(startTimeIndex),
                            endTimeEpochMillis = statement.getLong(endTimeIndex),
                            durationMinutes = statement.getLong(durationIndex),
                            isManualEdited = statement.getLong(isManualEditedIndex).toInt() != 0,
                            wakeDateKey = statement.getText(wakeDateKeyIndex),
                            isSynced = statement.getLong(isSyncedIndex).toInt() != 0,
                            lastSyncedAt = statement.getLong(lastSyncedAtIndex),
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            6 -> {
                // Returns the longest durationMinutes among sessions whose wakeDateKey equals
                // argument. MAX over no rows is NULL, which COALESCE turns into 0, so an unknown
                // key yields 0L rather than null, and the result is a Long, not an Int.
                val statement = (connection as SQLiteConnection).prepare("SELECT COALESCE(MAX(durationMinutes), 0) FROM sleep_session WHERE wakeDateKey = ?")
                try {
                    statement.bindText(1, argument)
                    if (statement.step()) statement.getLong(0) else 0L
                } finally {
                    statement.close()
                }
            }
            7 -> {
                // Removes every sleep_session row whose sessionId equals argument. The boolean
                // returned by step is ignored, so the branch yields Unit whether or not any row
                // was deleted.
                val statement = (connection as SQLiteConnection).prepare("DELETE FROM sleep_session WHERE sessionId = ?")
                try {
                    statement.bindText(1, argument)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            8 -> {
                // Collects every sleep_session row whose wakeDateKey equals argument, earliest
                // startTimeEpochMillis first. The loop steps until no rows remain, so an unmatched
                // key yields an empty list, not null.
                val statement = (connection as SQLiteConnection).prepare("SELECT * FROM sleep_session WHERE wakeDateKey = ? ORDER BY startTimeEpochMillis ASC")
                try {
                    statement.bindText(1, argument)
                    val rowIdIndex = statement.requireColumnIndex("rowId")
                    val sessionIdIndex = statement.requireColumnIndex("sessionId")
                    val startTimeIndex = statement.requireColumnIndex("startTimeEpochMillis")
                    val endTimeIndex = statement.requireColumnIndex("endTimeEpochMillis")
                    val durationIndex = statement.requireColumnIndex("durationMinutes")
                    val isManualEditedIndex = statement.requireColumnIndex("isManualEdited")
                    val wakeDateKeyIndex = statement.requireColumnIndex("wakeDateKey")
                    val isSyncedIndex = statement.requireColumnIndex("isSynced")
                    val lastSyncedAtIndex = statement.requireColumnIndex("lastSyncedAt")
                    val _result = mutableListOf<SleepSessionEntity>()
                    while (statement.step()) {
                        _result += SleepSessionEntity(
                            rowId = statement.getLong(rowIdIndex),
                            sessionId = statement.getText(sessionIdIndex),
                            startTimeEpochMillis = statement.getLong(startTimeIndex),
                            endTimeEpochMillis = statement.getLong(endTimeIndex),
                            durationMinutes = statement.getLong(durationIndex),
                            isManualEdited = statement.getLong(isManualEditedIndex).toInt() != 0,
                            wakeDateKey = statement.getText(wakeDateKeyIndex),
                            isSynced = statement.getLong(isSyncedIndex).toInt() != 0,
                            lastSyncedAt = statement.getLong(lastSyncedAtIndex),
                        )
                    }
                    // A new list is built on each call and returned after the finally block has
                    // closed the statement.
                    _result
                } finally {
                    statement.close()
                }
            }
            9 -> {
                // Runs the same query as index 6, giving the longest session duration for the wake
                // date key, or 0L when no session matches.
                val statement = (connection as SQLiteConnection).prepare("SELECT COALESCE(MAX(durationMinutes), 0) FROM sleep_session WHERE wakeDateKey = ?")
                try {
                    statement.bindText(1, argument)
                    if (statement.step()) statement.getLong(0) else 0L
                } finally {
                    statement.close()
                }
            }
            10 -> {
                // Sets the label text and the kind code 5 on the given receiver.
                val receiver = connection as SemanticsPropertyReceiver
                // The receiver is the object passed to invoke, so accessibility services read
                // argument as this node's description, and Role.Image marks the node as an image.
                receiver.contentDescription = argument
                receiver.role = Role.Image
                Unit
            }
            else -> {
                // Prefixes a non-blank line with the argument; a blank line shorter than it becomes the argument.
                val inputName = connection as String
                // isBlank treats whitespace-only input as blank. With argument ab, an input of one
                // space is shorter and becomes ab, an input of three spaces is kept unchanged, and
                // an input of x becomes abx.
                if (inputName.isBlank()) {
                    when {
                        inputName.length < argument.length -> argument
                        else -> inputName
                    }
                } else {
                    argument + inputName
                }
            }
        }
    }
}
