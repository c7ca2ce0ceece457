/*
 * Singleton DbInitResult for the ready state, exposed as INSTANCE, printing as "Ready".
 */
package app.database;

public final class ReadyState implements DbInitResult {
    public static final ReadyState INSTANCE = new ReadyState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any ReadyState equals any other ReadyState, which agrees with the fixed hashCode below.
        if (!(other instanceof ReadyState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -600059629;
    }

    @Override
    public final String toString() {
        return "Ready";
    }
}
