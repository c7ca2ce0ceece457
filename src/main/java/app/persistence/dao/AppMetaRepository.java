/*
 * Key-value storage backed by AppMetaEntity rows. upsert writes an entity through EntityInserter
 * kind 0, and get reads by key through ConnectionQuery kind 0. upsert hides the block's return
 * value and reports only Unit or a suspension.
 */
package app.persistence.dao;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import com.quavevex.gam_iran.core.persistence.entity.AppMetaEntity;
import kotlin.jvm.functions.Function1;

public final class AppMetaRepository implements AppMetaDao {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;

    public AppMetaRepository(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__adapter = new EntityInserter(0);
    }

    @Override
    public final Object upsert(final AppMetaEntity appMetaEntity, kotlin.coroutines.Continuation continuation) {
        Object result = DBUtil.performSuspending(this.__db, false, true, (Function1<SQLiteConnection, Object>) connection -> {
            // Uses insert rather than insertAndReturnId, so no row id reaches the caller.
            __adapter.insert(connection, appMetaEntity);
            return kotlin.Unit.INSTANCE;
        }, continuation);
        // Pass a suspension through; a finished write yields Unit.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object get(String key, kotlin.coroutines.Continuation continuation) {
        // Read-only lookup outside a transaction; the key travels inside the ConnectionQuery.
        return DBUtil.performSuspending(this.__db, true, false, new ConnectionQuery(key, 0), continuation);
    }
}
