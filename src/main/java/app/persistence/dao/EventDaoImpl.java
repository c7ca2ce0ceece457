package app.persistence.dao;

public final class EventDaoImpl {
    public final androidx.room.RoomDatabase __db;
    /**
     * Inserter kind 2. Each DAO here passes its own EntityInserter number.
     */
    public final EntityInserter __adapter = new EntityInserter(2);

    public EventDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
    }
}
