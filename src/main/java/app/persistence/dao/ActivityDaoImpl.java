package app.persistence.dao;

public final class ActivityDaoImpl implements WorkoutSyncSnapshotDao {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;
    public final JsonUtil __deleteAdapter;

    public ActivityDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Inserter kind 8 is paired here with delete adapter kind 4.
        this.__adapter = new EntityInserter(8);
        this.__deleteAdapter = new JsonUtil(4);
    }
}
