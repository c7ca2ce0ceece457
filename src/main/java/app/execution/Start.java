/*
 * Stateless Execution subtype built like RecoverExecution: every Start equals every other Start,
 * and each prints a fixed string.
 */
package app.execution;

import app.source.ExecutionSource;

public final class Start extends Execution {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Start)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This is the same hash RecoverExecution returns; the instanceof checks in equals still
        // keep the two types unequal.
        return ExecutionSource.INFRASTRUCTURE.hashCode();
    }

    @Override
    public final String toString() {
        return "Start(source=" + ExecutionSource.INFRASTRUCTURE + ")";
    }
}
