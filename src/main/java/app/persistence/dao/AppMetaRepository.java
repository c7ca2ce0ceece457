package app.persistence.dao;

import app.account.ui.SwitchLambda;
import app.util.shared.AppUtils;
import com.quavevex.gam_iran.core.persistence.entity.AppMetaEntity;

public final class AppMetaRepository {
    public final x2.x __db;
    public final EntityInserter __adapter;

    public AppMetaRepository(x2.x roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(0);
    }

    /**
     * Upserts one entity in a write transaction. Returns the suspension marker if the call
     * suspends, otherwise Unit.
     */
    public final Object upsertAppMeta(final AppMetaEntity appMetaEntity, b8.c_2 continuation) {
        Object result = AppUtils.withTransaction(continuation, new SwitchLambda(1, this, appMetaEntity), this.__db, false, true);
        // Pass a suspension through; a finished write yields Unit.
        if (result == c8.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return X7.p_2.a;
    }
}
