package app.persistence.dao;

public final class EventDaoImpl {
    public final x2.x __db;
    /**
     * Inserter kind 2. Each DAO here passes its own EntityInserter number.
     */
    public final EntityInserter __adapter = new EntityInserter(2);

    public EventDaoImpl(x2.x roomDatabase) {
        this.__db = roomDatabase;
    }
}
