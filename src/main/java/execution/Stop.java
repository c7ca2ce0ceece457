package execution;

import app.execution.Execution;

/**
 * The command that turns step tracking off (StepTrackingEntryPoint.handleStop).
 */
public final class Stop extends Execution {
}
