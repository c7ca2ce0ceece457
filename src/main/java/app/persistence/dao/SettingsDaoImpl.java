/*
 * Data access for hydration_daily rows keyed by a day string: lookup and live observation by key,
 * range and id lookups, an unsynced list, the full list and two write paths. Key, range and write
 * work is delegated to ConnectionQuery, DateRangeQueryAction and HydrationDailyWriteAction, each
 * selected by an int kind. The id, unsynced and full reads share readRows here. One-shot work goes
 * through DBUtil.performSuspending, and observeByKey builds a Flow that re-queries when
 * hydration_daily changes.
 */
package app.persistence.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import androidx.room.coroutines.FlowUtil;
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity;

public final class SettingsDaoImpl implements HydrationDailyDao {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;
    public final JsonUtil __deleteAdapter;

    public SettingsDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(3);
        // EntityInserter kind 3 and JsonUtil kind 1; the write actions receive this DAO together
        // with the entity.
        this.__deleteAdapter = new JsonUtil(1);
    }

    /**
     * Reads by key with ConnectionQuery kind 4. DailyStepSummaryRepository uses kind 1 of the same
     * class.
     */
    @Override
    public final Object getByKey(String dayKey, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new ConnectionQuery(dayKey, 4), continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<HydrationDailyEntity> observeByKey(String dayKey) {
        // ConnectionQuery kind 3 is cast through the raw Function1 so it can serve as the flow's
        // query block.
        return FlowUtil.createFlow(this.__db, false, new String[]{"hydration_daily"}, (Function1<SQLiteConnection, HydrationDailyEntity>) (Function1) new ConnectionQuery(dayKey, 3));
    }

    @Override
    public final Object findBetween(String fromKey, String toKey, kotlin.coroutines.Continuation continuation) {
        // DateRangeQueryAction kind 0 takes both keys in from, to order.
        return DBUtil.performSuspending(this.__db, true, false, new DateRangeQueryAction(0, fromKey, toKey), continuation);
    }

    @Override
    public final Object getById(final long id, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Object>) connection -> {
            // Reuses readRows with the id bound; an empty result becomes null, and otherwise the
            // single row is returned.
            List<HydrationDailyEntity> rows = readRows(connection, "SELECT * FROM hydration_daily WHERE id = ? LIMIT 1", id);
            return rows.isEmpty() ? null : rows.get(0);
        }, continuation);
    }

    @Override
    public final Object findUnsynced(kotlin.coroutines.Continuation continuation) {
        // Passes null so nothing is bound, since this SQL has no placeholder.
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Object>) connection ->
                readRows(connection, "SELECT * FROM hydration_daily WHERE isSynced = 0 ORDER BY dayKey ASC", null), continuation);
    }

    @Override
    public final Object getAll(kotlin.coroutines.Continuation continuation) {
        // Returns every row ordered by dayKey ascending, so the string ordering of the keys
        // decides the sequence.
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Object>) connection ->
                readRows(connection, "SELECT * FROM hydration_daily ORDER BY dayKey ASC", null), continuation);
    }

    @Override
    public final Object update(final HydrationDailyEntity entity, kotlin.coroutines.Continuation continuation) {
        // update uses HydrationDailyWriteAction kind 0 and upsert uses kind 1; both return the
        // action's result unchanged.
        return DBUtil.performSuspending(this.__db, false, true, new HydrationDailyWriteAction(this, entity, 0), continuation);
    }

    @Override
    public final Object upsert(final HydrationDailyEntity entity, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new HydrationDailyWriteAction(this, entity, 1), continuation);
    }

    private static List<HydrationDailyEntity> readRows(SQLiteConnection connection, String sql, Long id) {
        SQLiteStatement stmt = connection.prepare(sql);
        try {
            // A null id binds nothing, and a non-null id fills placeholder 1, so SQL passed here
            // has at most one placeholder.
            if (id != null) stmt.bindLong(1, id);
            List<HydrationDailyEntity> result = new ArrayList<>();
            while (stmt.step()) {
                // isSynced maps nonzero to true; consumedMl, goalMl and lastSyncedConsumedMl are
                // narrowed to int by cast.
                result.add(new HydrationDailyEntity(
                        stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id")),
                        stmt.getText(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "dayKey")),
                        stmt.getText(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cupsLogJson")),
                        (int) stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "consumedMl")),
                        (int) stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "goalMl")),
                        stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isSynced")) != 0,
                        stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastSyncedAt")),
                        (int) stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastSyncedConsumedMl"))));
            }
            return result;
        } finally {
            stmt.close();
        }
    }
}
