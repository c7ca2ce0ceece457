package app.persistence.dao;

import androidx.room.util.DBUtil;
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity;

public final class DailyStepSummaryRepository {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;
    public final JsonUtil __deleteAdapter;

    public DailyStepSummaryRepository(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(1);
        this.__deleteAdapter = new JsonUtil(0);
    }

    /**
     * Read path. Its flag pair (true, false) is the reverse of the pair the write methods below
     * pass.
     */
    public final Object getSummaryByDate(String str, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new KeyedQuery(str, 1), continuation);
    }

    /**
     * Uses mode 0 of StepSummaryUpsert. The result becomes Unit unless the call suspended.
     */
    public final Object upsertSummary(final DailyStepSummaryEntity dailyStepSummaryEntity, kotlin.coroutines.Continuation continuation) {
        Object result = DBUtil.performSuspending(this.__db, false, true, new StepSummaryUpsert(this, dailyStepSummaryEntity, 0), continuation);
        // Pass a suspension through; a finished write yields Unit.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Uses mode 1 of the same writer. Unlike upsertSummary, the transaction result is returned
     * unchanged.
     */
    public final Object insertSummary(final DailyStepSummaryEntity dailyStepSummaryEntity, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new StepSummaryUpsert(this, dailyStepSummaryEntity, 1), continuation);
    }
}
