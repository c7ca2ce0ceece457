/*
 * Access layer for daily_step_summary rows: lookups by date, pattern and id, two write paths, a
 * sync-candidate query and a live stream of the whole table. Date and pattern lookups and both
 * writes are delegated to ConnectionQuery and StepSummaryUpsert objects selected by an int kind.
 * The id, unsynced and full-table reads build their SQL here and share readRow. One-shot calls go
 * through DBUtil.performSuspending, while observeAll builds a Flow with FlowUtil.createFlow.
 */
package app.persistence.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity;

public final class DailyStepSummaryRepository implements StepSummaryDao {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;
    public final JsonUtil __deleteAdapter;

    public DailyStepSummaryRepository(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // EntityInserter kind 1 and JsonUtil kind 0 are kept as fields; StepSummaryUpsert is
        // handed this repository along with the entity.
        this.__adapter = new EntityInserter(1);
        this.__deleteAdapter = new JsonUtil(0);
    }

    @Override
    public final Object getSummaryByDate(String date, kotlin.coroutines.Continuation continuation) {
        // ConnectionQuery kind 1 carries the date string.
        return DBUtil.performSuspending(this.__db, true, false, new ConnectionQuery(date, 1), continuation);
    }

    @Override
    public final Object upsertSummary(final DailyStepSummaryEntity dailyStepSummaryEntity, kotlin.coroutines.Continuation continuation) {
        // Uses StepSummaryUpsert kind 0; its own return value is replaced by Unit unless the call
        // suspended.
        Object result = DBUtil.performSuspending(this.__db, false, true, new StepSummaryUpsert(this, dailyStepSummaryEntity, 0), continuation);
        // Pass a suspension through; a finished write yields Unit.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object insertSummary(final DailyStepSummaryEntity dailyStepSummaryEntity, kotlin.coroutines.Continuation continuation) {
        // Uses kind 1 of the same action and, unlike upsertSummary, returns the block's result
        // unchanged.
        return DBUtil.performSuspending(this.__db, false, true, new StepSummaryUpsert(this, dailyStepSummaryEntity, 1), continuation);
    }

    @Override
    public final Object getSummariesByDatePattern(String pattern, kotlin.coroutines.Continuation continuation) {
        // ConnectionQuery kind 2 receives the pattern string as given.
        return DBUtil.performSuspending(this.__db, true, false, new ConnectionQuery(pattern, 2), continuation);
    }

    @Override
    public final Object getSummaryById(final long id, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Object>) connection -> {
            SQLiteStatement stmt = connection.prepare("SELECT * FROM daily_step_summary WHERE id = ? LIMIT 1");
            try {
                stmt.bindLong(1, id);
                // A missing id yields null.
                if (!stmt.step()) return null;
                return readRow(stmt);
            } finally {
                stmt.close();
            }
        }, continuation);
    }
    /**
     * A row is picked when it was never synced or has grown since the last sync; oldest date first.
     */
    @Override
    public final Object findUnsynced(kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Object>) connection -> {
            // For example, a row with isSynced 1, stepCount 5200 and lastSyncedStepCount 5000 is
            // picked for the step increase even though it is marked synced.
            SQLiteStatement stmt = connection.prepare("\n        SELECT * FROM daily_step_summary\n        WHERE isSynced = 0\n           OR stepCount > lastSyncedStepCount\n           OR caloriesBurned > lastSyncedCalories\n        ORDER BY date ASC\n        ");
            try {
                List<DailyStepSummaryEntity> result = new ArrayList<>();
                while (stmt.step()) {
                    result.add(readRow(stmt));
                }
                return result;
            } finally {
                // Closed in finally, so a failing read still releases the statement.
                stmt.close();
            }
        }, continuation);
    }

    /** Every row, oldest date first, again whenever the table changes (the health history). */
    @Override
    public final kotlinx.coroutines.flow.Flow<List<DailyStepSummaryEntity>> observeAll() {
        // Passing the table name makes the flow re-run the query after changes to
        // daily_step_summary; the false flag keeps each run outside a transaction.
        return androidx.room.coroutines.FlowUtil.createFlow(this.__db, false, new String[]{"daily_step_summary"}, (Function1<SQLiteConnection, List<DailyStepSummaryEntity>>) connection -> {
            SQLiteStatement stmt = connection.prepare("SELECT * FROM daily_step_summary ORDER BY date ASC");
            try {
                List<DailyStepSummaryEntity> result = new ArrayList<>();
                while (stmt.step()) {
                    result.add(readRow(stmt));
                }
                return result;
            } finally {
                stmt.close();
            }
        });
    }

    /** The {@code daily_step_summary} row the statement stands on. */
    private static DailyStepSummaryEntity readRow(SQLiteStatement stmt) {
        // Column indexes are looked up by name on each call. isSynced maps nonzero to true, and
        // stepCount, rawStepCount and lastSyncedStepCount are narrowed from long to int by cast.
        return new DailyStepSummaryEntity(
                stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id")),
                stmt.getText(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "date")),
                (int) stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "stepCount")),
                (int) stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "rawStepCount")),
                stmt.getDouble(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "caloriesBurned")),
                stmt.getText(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "source")),
                stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isSynced")) != 0,
                stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastSyncedAt")),
                (int) stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastSyncedStepCount")),
                stmt.getDouble(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastSyncedCalories")));
    }
}
