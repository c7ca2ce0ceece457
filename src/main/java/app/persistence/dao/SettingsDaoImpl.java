package app.persistence.dao;

import androidx.room.util.DBUtil;

public final class SettingsDaoImpl implements ActivitySyncContinuation {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;
    public final JsonUtil __deleteAdapter;

    public SettingsDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(3);
        this.__deleteAdapter = new JsonUtil(1);
    }

    /**
     * Reads by key with KeyedQuery kind 4. DailyStepSummaryRepository uses kind 1 of the same
     * class.
     */
    public final Object getByKey(String str, kotlin.coroutines.Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new KeyedQuery(str, 4), continuation);
    }
}
