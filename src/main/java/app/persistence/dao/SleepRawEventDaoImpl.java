package app.persistence.dao;

import app.account.ui.SwitchLambda;
import app.dispatch.ActionDispatcher;
import androidx.room.util.DBUtil;
import com.quavevex.gam_iran.core.persistence.dao.SleepRawEventDao;
import com.quavevex.gam_iran.core.persistence.entity.SleepRawEventEntity;

public final class SleepRawEventDaoImpl implements SleepRawEventDao {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;

    public SleepRawEventDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(6);
    }

    @Override
    public final Object insert(final SleepRawEventEntity sleepRawEventEntity, kotlin.coroutines.Continuation continuation) {
        // The insert result is returned as is, not mapped to Unit like the upserts.
        return DBUtil.performSuspending(this.__db, false, true, new SwitchLambda(6, this, sleepRawEventEntity), continuation);
    }

    @Override
    public final Object getSince(long j, kotlin.coroutines.Continuation continuation) {
        // j goes to TimestampQuery kind 2 inside a read transaction.
        return DBUtil.performSuspending(this.__db, true, false, new TimestampQuery(2, j), continuation);
    }

    @Override
    public final Object getAllOrdered(kotlin.coroutines.Continuation continuation) {
        // Takes no arguments; the read runs as ActionDispatcher kind 24.
        return DBUtil.performSuspending(this.__db, true, false, new ActionDispatcher(24), continuation);
    }
}
