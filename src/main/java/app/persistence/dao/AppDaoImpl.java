/*
 * Queue of pending log rows in pending_log. enqueue adds a row, loadReady pulls a bounded batch
 * whose retry time has come, delete removes rows by id, and upsert rewrites a row. Reads are
 * ordered by createdAt and then id, so batches come out oldest first. Every method runs through
 * DBUtil.performSuspending on the one database passed in.
 */
package app.persistence.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.quavevex.gam_iran.core.persistence.entity.PendingLogEntity;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class AppDaoImpl implements LogDao {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;
    public final JsonUtil __deleteAdapter;

    public AppDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // EntityInserter kind 4 handles enqueue, and JsonUtil kind 2 handles upsert.
        this.__adapter = new EntityInserter(4);
        this.__deleteAdapter = new JsonUtil(2);
    }

    @Override
    public final Object enqueue(final PendingLogEntity entity, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, false, true, (Function1<SQLiteConnection, Object>) connection -> __adapter.insertAndReturnId(connection, entity), continuation);
    }

    @Override
    public final Object loadReady(final int limit, final long now, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Object>) connection -> {
            // A row is ready when nextRetryAt is at or before now. For example, with now 1000,
            // rows at 900 and 1000 are returned and a row at 1001 is not. id breaks ties between
            // equal createdAt values, and limit caps the batch.
            SQLiteStatement stmt = connection.prepare("SELECT * FROM pending_log WHERE nextRetryAt <= ? ORDER BY createdAt ASC, id ASC LIMIT ?");
            try {
                stmt.bindLong(1, now);
                stmt.bindLong(2, limit);
                // Column indexes are resolved once before the loop rather than for each row.
                int id = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                int logTypeId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "logTypeId");
                int deviceId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "deviceId");
                int message = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "message");
                int userId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "userId");
                int createdAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "createdAt");
                int attemptCount = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "attemptCount");
                int nextRetryAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "nextRetryAt");
                List<PendingLogEntity> result = new ArrayList<>();
                while (stmt.step()) {
                    // userId stays null when the column is SQL NULL; integer columns are narrowed
                    // to int by cast.
                    result.add(new PendingLogEntity(stmt.getLong(id), (int) stmt.getLong(logTypeId), stmt.getText(deviceId),
                            stmt.getText(message), stmt.isNull(userId) ? null : (int) stmt.getLong(userId), stmt.getLong(createdAt),
                            (int) stmt.getLong(attemptCount), stmt.getLong(nextRetryAt)));
                }
                return result;
            } finally {
                stmt.close();
            }
        }, continuation);
    }

    @Override
    public final Object delete(final List<Long> ids, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, (Function1<SQLiteConnection, kotlin.Unit>) connection -> {
            // Builds one placeholder per id: three ids give IN (?,?,?), and an empty list gives IN
            // ().
            StringBuilder sql = new StringBuilder("DELETE FROM pending_log WHERE id IN (");
            for (int i = 0; i < ids.size(); i++) sql.append(i == 0 ? "?" : ",?");
            sql.append(")");
            SQLiteStatement stmt = connection.prepare(sql.toString());
            try {
                // Bind positions start at 1 and follow the list order, matching the placeholders
                // built above.
                for (int i = 0; i < ids.size(); i++) stmt.bindLong(i + 1, ids.get(i));
                // A single step runs the DELETE, which returns no rows.
                stmt.step();
            } finally {
                stmt.close();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object upsert(final PendingLogEntity entity, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, false, true, (Function1<SQLiteConnection, Object>) connection -> {
            // upsert delegates to __deleteAdapter.handle inside a write transaction.
            __deleteAdapter.handle(connection, entity);
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }
}
