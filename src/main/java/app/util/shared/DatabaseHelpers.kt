/*
 * Two Room helpers: one drops the FTS content sync triggers by their name prefix, and the other
 * runs a raw query on the writable database off the main thread.
 */
package app.util.shared

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.execSQL

fun dropFtsSyncTriggers(connection: SQLiteConnection) {
    val existingTriggers = buildList {
        // All names are gathered, and the statement is closed by use, before any DROP runs, so the
        // schema is not changed while sqlite_master is being read.
        connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
            while (statement.step()) {
                add(statement.getText(0))
            }
        }
    }
    for (triggerName in existingTriggers) {
        if (triggerName.startsWith("room_fts_content_sync_")) {
            connection.execSQL("DROP TRIGGER IF EXISTS $triggerName")
        }
    }
}

fun queryCursor(
    db: RoomDatabase,
    query: SupportSQLiteQuery
): Cursor {
    db.assertNotSuspendingTransaction()
    db.assertNotMainThread()
    return db.openHelper.writableDatabase.query(query)
}
