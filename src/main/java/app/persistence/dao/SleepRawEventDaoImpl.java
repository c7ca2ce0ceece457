/*
 * Append-and-read log of sleep events in sleep_raw_event. insert returns the new row id, getSince
 * lists events from a given time onward, and getAllOrdered lists all of them, both oldest first.
 * The two reads share readRow and the same ordering, and every call runs through
 * DBUtil.performSuspending.
 */
package app.persistence.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import com.quavevex.gam_iran.core.persistence.dao.SleepRawEventDao;
import com.quavevex.gam_iran.core.persistence.entity.SleepRawEventEntity;

public final class SleepRawEventDaoImpl implements SleepRawEventDao {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;

    public SleepRawEventDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // EntityInserter kind 6 performs the inserts.
        this.__adapter = new EntityInserter(6);
    }

    @Override
    public final Object insert(final SleepRawEventEntity sleepRawEventEntity, kotlin.coroutines.Continuation continuation) {
        // The inserted row id comes back as the result.
        return DBUtil.performSuspending(this.__db, false, true, (Function1<SQLiteConnection, Object>) connection -> __adapter.insertAndReturnId(connection, sleepRawEventEntity), continuation);
    }

    @Override
    public final Object getSince(long since, kotlin.coroutines.Continuation continuation) {
        // Reads the events at or after since inside a read transaction.
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Object>) connection -> {
            // The bound is inclusive: with since 5000, an event at exactly 5000 is included.
            // Events sharing a timestamp come out by ascending id, so their order is stable
            // between calls.
            SQLiteStatement stmt = connection.prepare("SELECT * FROM sleep_raw_event WHERE timestampEpochMillis >= ? ORDER BY timestampEpochMillis ASC, id ASC");
            try {
                stmt.bindLong(1, since);
                List<SleepRawEventEntity> result = new ArrayList<>();
                while (stmt.step()) {
                    result.add(readRow(stmt));
                }
                return result;
            } finally {
                stmt.close();
            }
        }, continuation);
    }

    @Override
    public final Object getAllOrdered(kotlin.coroutines.Continuation continuation) {
        // Takes no arguments; the read runs inside a read transaction.
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Object>) connection -> {
            // Same ordering as getSince, but without a lower bound.
            SQLiteStatement stmt = connection.prepare("SELECT * FROM sleep_raw_event ORDER BY timestampEpochMillis ASC, id ASC");
            try {
                List<SleepRawEventEntity> result = new ArrayList<>();
                while (stmt.step()) {
                    result.add(readRow(stmt));
                }
                return result;
            } finally {
                stmt.close();
            }
        }, continuation);
    }

    /** The {@code sleep_raw_event} row the statement stands on. */
    private static SleepRawEventEntity readRow(SQLiteStatement stmt) {
        // Columns are found by name; eventType is read as text and both timestamps as long.
        return new SleepRawEventEntity(
                stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id")),
                stmt.getText(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "eventType")),
                stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "timestampEpochMillis")),
                stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "ingestedAtEpochMillis")));
    }
}
