/*
 * Room-style data access for the workout_sync_snapshot table: insert, lookup by id and update.
 * Each method wraps its SQL work in DBUtil.performSuspending on the shared database; writes pass
 * false/true and reads pass true/false as the read-only and transaction flags. Inserts and updates
 * are delegated to the EntityInserter and JsonUtil objects built in the constructor.
 */
package app.persistence.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import com.quavevex.gam_iran.core.persistence.entity.WorkoutSyncSnapshotEntity;

public final class ActivityDaoImpl implements WorkoutSyncSnapshotDao {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;
    public final JsonUtil __deleteAdapter;

    public ActivityDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // The ints 8 and 4 pick the behavior of the shared EntityInserter and JsonUtil classes;
        // other DAOs here pass different values to the same classes.
        this.__adapter = new EntityInserter(8);
        this.__deleteAdapter = new JsonUtil(4);
    }

    @Override
    public final Object insert(final WorkoutSyncSnapshotEntity entity, kotlin.coroutines.Continuation continuation) {
        // Returns whatever insertAndReturnId yields, passed through performSuspending.
        return DBUtil.performSuspending(this.__db, false, true, (Function1<SQLiteConnection, Object>) connection -> __adapter.insertAndReturnId(connection, entity), continuation);
    }

    @Override
    public final Object getById(final long id, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Object>) connection -> {
            SQLiteStatement stmt = connection.prepare("SELECT * FROM workout_sync_snapshot WHERE id = ? LIMIT 1");
            try {
                stmt.bindLong(1, id);
                // A missing id gives null instead of throwing.
                if (!stmt.step()) return null;
                // Columns are looked up by name, so their order in the table does not matter;
                // isProcessed is true for any nonzero value.
                return new WorkoutSyncSnapshotEntity(
                        stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id")),
                        stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "fetchedAt")),
                        stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isProcessed")) != 0,
                        stmt.getText(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "rawJson")));
            } finally {
                // The statement is closed on the return path and on any exception.
                stmt.close();
            }
        }, continuation);
    }

    @Override
    public final Object update(final WorkoutSyncSnapshotEntity entity, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, false, true, (Function1<SQLiteConnection, Object>) connection -> {
            // The update is carried out by __deleteAdapter.handle, after which the block yields
            // Unit.
            __deleteAdapter.handle(connection, entity);
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }
}
