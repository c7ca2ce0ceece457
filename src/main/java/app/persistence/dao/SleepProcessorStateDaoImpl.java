package app.persistence.dao;

import app.account.ui.SwitchLambda;
import app.navigation.SleepStateLoader;
import androidx.room.util.DBUtil;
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
    public final Object get(int i, kotlin.coroutines.Continuation continuation) {
        // Loads the state for i in a read transaction through SleepStateLoader kind 1.
        return DBUtil.performSuspending(this.__db, true, false, new SleepStateLoader(i, 1), continuation);
    }

    @Override
    public final Object upsert(final SleepProcessorStateEntity sleepProcessorStateEntity, kotlin.coroutines.Continuation continuation) {
        // SwitchLambda kind 5 does the write. A completed upsert is reported as Unit, and a
        // suspension passes through.
        Object result = DBUtil.performSuspending(this.__db, false, true, new SwitchLambda(5, this, sleepProcessorStateEntity), continuation);
        // Pass a suspension through; a finished write yields Unit.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }
}
