/*
 * Keeps sleep-detection state in sleep_processor_state, one row per int id, with a read by id and
 * an upsert. The read turns the six nullable timestamp columns into null or Long, and the write
 * hands the entity to an EntityInserter of kind 5. Both calls go through DBUtil.performSuspending.
 */
package app.persistence.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import com.quavevex.gam_iran.core.persistence.dao.SleepProcessorStateDao;
import com.quavevex.gam_iran.core.persistence.entity.SleepProcessorStateEntity;

public final class SleepProcessorStateDaoImpl implements SleepProcessorStateDao {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;

    public SleepProcessorStateDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(5);
    }

    @Override
    public final Object get(int id, kotlin.coroutines.Continuation continuation) {
        // Loads the state for id in a read transaction.
        return DBUtil.performSuspending(this.__db, true, false, (Function1<SQLiteConnection, Object>) connection -> {
            SQLiteStatement stmt = connection.prepare("SELECT * FROM sleep_processor_state WHERE id = ? LIMIT 1");
            try {
                stmt.bindLong(1, id);
                // A missing row gives null before any column lookup runs.
                if (!stmt.step()) return null;
                // Indexes of the nullable columns are kept in locals because each is used twice,
                // once for isNull and once for getLong.
                int lastScreenOff = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastScreenOffEpochMillis");
                int lastStillEnter = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastStillEnterEpochMillis");
                int currentSleepStart = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "currentSleepStartEpochMillis");
                int pendingWake = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "pendingWakeEpochMillis");
                int graceScreenOff = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "graceScreenOffEpochMillis");
                int graceStill = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "graceStillEpochMillis");
                // For example, a row with pendingWakeEpochMillis NULL yields null there rather
                // than 0; isSleeping is true for any nonzero value, and id is narrowed to int.
                return new SleepProcessorStateEntity(
                        (int) stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id")),
                        stmt.isNull(lastScreenOff) ? null : stmt.getLong(lastScreenOff),
                        stmt.isNull(lastStillEnter) ? null : stmt.getLong(lastStillEnter),
                        stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isSleeping")) != 0,
                        stmt.isNull(currentSleepStart) ? null : stmt.getLong(currentSleepStart),
                        stmt.isNull(pendingWake) ? null : stmt.getLong(pendingWake),
                        stmt.isNull(graceScreenOff) ? null : stmt.getLong(graceScreenOff),
                        stmt.isNull(graceStill) ? null : stmt.getLong(graceStill),
                        stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "updatedAtEpochMillis")));
            } finally {
                // Runs whether the mapping returns or throws.
                stmt.close();
            }
        }, continuation);
    }

    @Override
    public final Object upsert(final SleepProcessorStateEntity sleepProcessorStateEntity, kotlin.coroutines.Continuation continuation) {
        // The insert adapter does the write. A completed upsert is reported as Unit, and a
        // suspension passes through.
        Object result = DBUtil.performSuspending(this.__db, false, true, (Function1<SQLiteConnection, Object>) connection -> {
            // The result of insert is not used; the block always returns Unit.
            __adapter.insert(connection, sleepProcessorStateEntity);
            return kotlin.Unit.INSTANCE;
        }, continuation);
        // Pass a suspension through; a finished write yields Unit.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }
}
