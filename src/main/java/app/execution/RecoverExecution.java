/*
 * Stateless Execution subtype whose instances all compare equal to one another, hash to a fixed
 * value and print one constant text naming ExecutionSource.INFRASTRUCTURE.
 */
package app.execution;

import app.source.ExecutionSource;

public final class RecoverExecution extends Execution {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecoverExecution)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Every instance is equal, so one shared hash taken from INFRASTRUCTURE keeps hashCode
        // consistent with equals.
        return ExecutionSource.INFRASTRUCTURE.hashCode();
    }

    @Override
    public final String toString() {
        return "RecoverExecution(source=" + ExecutionSource.INFRASTRUCTURE + ")";
    }
}
