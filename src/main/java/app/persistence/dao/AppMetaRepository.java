package app.persistence.dao;

import app.account.ui.SwitchLambda;
import androidx.room.util.DBUtil;
import com.quavevex.gam_iran.core.persistence.entity.AppMetaEntity;

public final class AppMetaRepository {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;

    public AppMetaRepository(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(0);
    }

    /**
     * Upserts one entity in a write transaction. Returns the suspension marker if the call
     * suspends, otherwise Unit.
     */
    public final Object upsertAppMeta(final AppMetaEntity appMetaEntity, kotlin.coroutines.Continuation continuation) {
        Object result = DBUtil.performSuspending(this.__db, false, true, new SwitchLambda(1, this, appMetaEntity), continuation);
        // Pass a suspension through; a finished write yields Unit.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }
}
