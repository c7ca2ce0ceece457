/*
 * Runs one of four SQLite jobs, chosen by kind, on the connection passed in as holder, with
 * firstKey and secondKey as the two bound text parameters. Kinds 0 and 2 read hydration days and
 * sleep sessions whose key falls in an inclusive range and return them as entity lists built
 * column by column. Every other kind deletes the sleep sessions of one wake date except the
 * session with the id to keep. Each branch prepares its own statement and closes it in a finally
 * block.
 */
package app.persistence.dao

import androidx.sqlite.SQLiteConnection
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity

/** Actions taking two string keys: date-range reads and sleep-session deletes */
class DateRangeQueryAction(
    val kind: Int,
    val firstKey: String,
    val secondKey: String,
) : (Any?) -> Any? {
    /**
     * Kinds 0, 1 and 2 have their own branches, and any other value, such as 3 or -1, runs the
     * filtered delete. A holder that is not a SQLiteConnection fails the cast with an exception
     * before any SQL runs.
     */
    override fun invoke(holder: Any?): Any? {
        return when (kind) {
            0 -> {
                val conn = holder as SQLiteConnection
                // BETWEEN includes both ends and compares dayKey as text, so keys must sort as
                // text in date order. If firstKey is greater than secondKey, no row matches and an
                // empty list comes back.
                val stmt = conn.prepare("SELECT * FROM hydration_daily WHERE dayKey BETWEEN ? AND ? ORDER BY dayKey ASC")
                try {
                    stmt.bindText(1, firstKey)
                    stmt.bindText(2, secondKey)
                    // Indices are looked up by column name once before stepping, so the mapping
                    // does not depend on the table's column order.
                    val idIdx = stmt.requireColumnIndex("id")
                    val dayKeyIdx = stmt.requireColumnIndex("dayKey")
                    val cupsLogIdx = stmt.requireColumnIndex("cupsLogJson")
                    val consumedMlIdx = stmt.requireColumnIndex("consumedMl")
                    val goalMlIdx = stmt.requireColumnIndex("goalMl")
                    val isSyncedIdx = stmt.requireColumnIndex("isSynced")
                    val lastSyncedAtIdx = stmt.requireColumnIndex("lastSyncedAt")
                    val lastSyncedConsumedMlIdx = stmt.requireColumnIndex("lastSyncedConsumedMl")
                    val result = mutableListOf<HydrationDailyEntity>()
                    // Each step() moves to the next row and returns false after the last one.
                    // Integer columns are narrowed from Long with toInt, and a flag is true for
                    // any nonzero value.
                    while (stmt.step()) {
                        result.add(HydrationDailyEntity(
                            id = stmt.getLong(idIdx),
                            dayKey = stmt.getText(dayKeyIdx),
                            cupsLogJson = stmt.getText(cupsLogIdx),
                            consumedMl = stmt.getLong(consumedMlIdx).toInt(),
                            goalMl = stmt.getLong(goalMlIdx).toInt(),
                            isSynced = stmt.getLong(isSyncedIdx).toInt() != 0,
                            lastSyncedAt = stmt.getLong(lastSyncedAtIdx),
                            lastSyncedConsumedMl = stmt.getLong(lastSyncedConsumedMlIdx).toInt(),
                        ))
                    }
                    result
                } finally {
                    // Closing in finally releases the statement even when a bind or a read throws.
                    stmt.close()
                }
            }
            1 -> { // firstKey: wakeDateKey, secondKey: sessionId to keep
                val conn = holder as SQLiteConnection
                // If no row for that date has the id in secondKey, every session of the date is
                // deleted.
                val stmt = conn.prepare("DELETE FROM sleep_session WHERE wakeDateKey = ? AND sessionId != ?")
                // A single step() runs the DELETE, and the branch yields Unit, not a row count.
                try { stmt.bindText(1, firstKey); stmt.bindText(2, secondKey); stmt.step() } finally { stmt.close() }
                Unit
            }
            2 -> {
                val conn = holder as SQLiteConnection
                // The range is inclusive as in kind 0, but results are ordered by start time, not
                // grouped by wake date.
                val stmt = conn.prepare(
                    """
        SELECT * FROM sleep_session
        WHERE wakeDateKey >= ? AND wakeDateKey <= ?
        ORDER BY startTimeEpochMillis ASC
        """
                )
                try {
                    stmt.bindText(1, firstKey); stmt.bindText(2, secondKey)
                    val rowIdIdx = stmt.requireColumnIndex("rowId")
                    val sessionIdIdx = stmt.requireColumnIndex("sessionId")
                    val startTimeIdx = stmt.requireColumnIndex("startTimeEpochMillis")
                    val endTimeIdx = stmt.requireColumnIndex("endTimeEpochMillis")
                    val durationIdx = stmt.requireColumnIndex("durationMinutes")
                    val isManualEditedIdx = stmt.requireColumnIndex("isManualEdited")
                    val wakeDateKeyIdx = stmt.requireColumnIndex("wakeDateKey")
                    val isSyncedIdx = stmt.requireColumnIndex("isSynced")
                    val lastSyncedAtIdx = stmt.requireColumnIndex("lastSyncedAt")
                    val result = mutableListOf<SleepSessionEntity>()
                    while (stmt.step()) {
                        result.add(SleepSessionEntity(
                            rowId = stmt.getLong(rowIdIdx),
                            sessionId = stmt.getText(sessionIdIdx),
                            startTimeEpochMillis = stmt.getLong(startTimeIdx),
                            endTimeEpochMillis = stmt.getLong(endTimeIdx),
                            durationMinutes = stmt.getLong(durationIdx),
                            isManualEdited = stmt.getLong(isManualEditedIdx).toInt() != 0,
                            wakeDateKey = stmt.getText(wakeDateKeyIdx),
                            isSynced = stmt.getLong(isSyncedIdx).toInt() != 0,
                            lastSyncedAt = stmt.getLong(lastSyncedAtIdx),
                        ))
                    }
                    result
                } finally { stmt.close() }
            }
            else -> { // firstKey: wakeDateKey, secondKey: sessionId to keep; manual and bootstrap sessions stay
                val conn = holder as SQLiteConnection
                // Unlike kind 1, this keeps rows with a nonzero isManualEdited and ids that start
                // with bootstrap-. By default SQLite's LIKE ignores ASCII case, so upper-case
                // prefixes are kept too.
                val stmt = conn.prepare(
                    """
        DELETE FROM sleep_session
        WHERE wakeDateKey = ?
          AND sessionId != ?
          AND isManualEdited = 0
          AND sessionId NOT LIKE 'bootstrap-%'
        """
                )
                try { stmt.bindText(1, firstKey); stmt.bindText(2, secondKey); stmt.step() } finally { stmt.close() }
                Unit
            }
        }
    }
}
