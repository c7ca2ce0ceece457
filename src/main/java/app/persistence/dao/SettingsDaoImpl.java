package app.persistence.dao;

import app.util.shared.AppUtils;

public final class SettingsDaoImpl implements ActivitySyncContinuation {
    public final x2.x __db;
    public final EntityInserter __adapter;
    public final JsonUtil __deleteAdapter;

    public SettingsDaoImpl(x2.x roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(3);
        this.__deleteAdapter = new JsonUtil(1);
    }

    /**
     * Reads by key with KeyedQuery kind 4. DailyStepSummaryRepository uses kind 1 of the same
     * class.
     */
    public final Object getByKey(String str, b8.c_2 continuation) {
        return AppUtils.withTransaction(continuation, new KeyedQuery(str, 4), this.__db, true, false);
    }
}
