package app.persistence.dao;

public final class AppDaoImpl implements FileEntry {
    public final androidx.room.RoomDatabase __db;
    public final EntityInserter __adapter;
    public final JsonUtil __deleteAdapter;

    public AppDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Uses inserter kind 4 and delete adapter kind 2. No other DAO here passes either number.
        this.__adapter = new EntityInserter(4);
        this.__deleteAdapter = new JsonUtil(2);
    }
}
