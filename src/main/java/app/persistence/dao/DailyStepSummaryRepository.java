package app.persistence.dao;

import app.util.shared.AppUtils;
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity;

public final class DailyStepSummaryRepository {
    public final x2.x __db;
    public final EntityInserter __adapter;
    public final JsonUtil __deleteAdapter;

    public DailyStepSummaryRepository(x2.x roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(1);
        this.__deleteAdapter = new JsonUtil(0);
    }

    /**
     * Read path. Its flag pair (true, false) is the reverse of the pair the write methods below
     * pass.
     */
    public final Object getSummaryByDate(String str, d8.c_2 continuation) {
        return AppUtils.withTransaction(continuation, new KeyedQuery(str, 1), this.__db, true, false);
    }

    /**
     * Uses mode 0 of StepSummaryUpsert. The result becomes Unit unless the call suspended.
     */
    public final Object upsertSummary(final DailyStepSummaryEntity dailyStepSummaryEntity, d8.c_2 continuation) {
        Object result = AppUtils.withTransaction(continuation, new StepSummaryUpsert(this, dailyStepSummaryEntity, 0), this.__db, false, true);
        // Pass a suspension through; a finished write yields Unit.
        if (result == c8.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return X7.p_2.a;
    }

    /**
     * Uses mode 1 of the same writer. Unlike upsertSummary, the transaction result is returned
     * unchanged.
     */
    public final Object insertSummary(final DailyStepSummaryEntity dailyStepSummaryEntity, d8.c_2 continuation) {
        return AppUtils.withTransaction(continuation, new StepSummaryUpsert(this, dailyStepSummaryEntity, 1), this.__db, false, true);
    }
}
