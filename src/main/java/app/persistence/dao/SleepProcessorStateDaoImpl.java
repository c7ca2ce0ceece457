package app.persistence.dao;

import app.account.ui.SwitchLambda;
import app.navigation.SleepStateLoader;
import app.util.shared.AppUtils;
import com.quavevex.gam_iran.core.persistence.dao.SleepProcessorStateDao;
import com.quavevex.gam_iran.core.persistence.entity.SleepProcessorStateEntity;

public final class SleepProcessorStateDaoImpl implements SleepProcessorStateDao {
    public final x2.x __db;
    public final EntityInserter __adapter;

    public SleepProcessorStateDaoImpl(x2.x roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(5);
    }

    @Override
    public final Object get(int i, b8.c_2 continuation) {
        // Loads the state for i in a read transaction through SleepStateLoader kind 1.
        return AppUtils.withTransaction(continuation, new SleepStateLoader(i, 1), this.__db, true, false);
    }

    @Override
    public final Object upsert(final SleepProcessorStateEntity sleepProcessorStateEntity, b8.c_2 continuation) {
        // SwitchLambda kind 5 does the write. A completed upsert is reported as Unit, and a
        // suspension passes through.
        Object result = AppUtils.withTransaction(continuation, new SwitchLambda(5, this, sleepProcessorStateEntity), this.__db, false, true);
        // Pass a suspension through; a finished write yields Unit.
        if (result == c8.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return X7.p_2.a;
    }
}
