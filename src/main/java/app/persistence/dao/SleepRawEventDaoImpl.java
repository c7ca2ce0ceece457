package app.persistence.dao;

import app.account.ui.SwitchLambda;
import app.dispatch.ActionDispatcher;
import app.util.shared.AppUtils;
import com.quavevex.gam_iran.core.persistence.dao.SleepRawEventDao;
import com.quavevex.gam_iran.core.persistence.entity.SleepRawEventEntity;

public final class SleepRawEventDaoImpl implements SleepRawEventDao {
    public final x2.x __db;
    public final EntityInserter __adapter;

    public SleepRawEventDaoImpl(x2.x roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(6);
    }

    @Override
    public final Object insert(final SleepRawEventEntity sleepRawEventEntity, b8.c_2 continuation) {
        // The insert result is returned as is, not mapped to Unit like the upserts.
        return AppUtils.withTransaction(continuation, new SwitchLambda(6, this, sleepRawEventEntity), this.__db, false, true);
    }

    @Override
    public final Object getSince(long j, b8.c_2 continuation) {
        // j goes to TimestampQuery kind 2 inside a read transaction.
        return AppUtils.withTransaction(continuation, new TimestampQuery(2, j), this.__db, true, false);
    }

    @Override
    public final Object getAllOrdered(b8.c_2 continuation) {
        // Takes no arguments; the read runs as ActionDispatcher kind 24.
        return AppUtils.withTransaction(continuation, new ActionDispatcher(24), this.__db, true, false);
    }
}
