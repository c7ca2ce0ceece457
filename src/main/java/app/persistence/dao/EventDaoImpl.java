/*
 * Stores heart rate readings in heart_rate_reading: read all of them newest first, delete
 * everything, or insert one and get its id. Each call runs through DBUtil.performSuspending, and
 * the insert is handed to an EntityInserter of kind 2 created with the object.
 */
package app.persistence.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity;

public final class EventDaoImpl implements HeartRateReadingDao {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter = new EntityInserter(2);

    public EventDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
    }

    @Override
    public final Object getHeartRateReadingsNewestFirst(kotlin.coroutines.Continuation<? super List<HeartRateReadingEntity>> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, List<HeartRateReadingEntity>>) connection -> {
            // Ordered by measuredAtEpochMillis descending; readings with the same time come out
            // higher id first.
            SQLiteStatement stmt = connection.prepare("SELECT * FROM heart_rate_reading ORDER BY measuredAtEpochMillis DESC, id DESC");
            try {
                List<HeartRateReadingEntity> result = new ArrayList<>();
                while (stmt.step()) {
                    // bpm is narrowed to int by cast, and isSynced is true for any nonzero value.
                    result.add(new HeartRateReadingEntity(
                            stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id")),
                            (int) stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "bpm")),
                            stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "measuredAtEpochMillis")),
                            stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isSynced")) != 0));
                }
                return result;
            } finally {
                stmt.close();
            }
        }, continuation);
    }

    @Override
    public final Object deleteAllHeartRateReadings(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, (Function1<SQLiteConnection, kotlin.Unit>) connection -> {
            // There is no WHERE clause: one step clears every row, synced or not.
            SQLiteStatement stmt = connection.prepare("DELETE FROM heart_rate_reading");
            try {
                stmt.step();
            } finally {
                stmt.close();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object insertHeartRateReading(final HeartRateReadingEntity entity, kotlin.coroutines.Continuation<? super Long> continuation) {
        // Returns the id produced by insertAndReturnId as the Long result.
        return DBUtil.performSuspending(this.__db, false, true, (Function1<SQLiteConnection, Long>) connection -> __adapter.insertAndReturnId(connection, entity), continuation);
    }
}
