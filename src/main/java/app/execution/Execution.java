package app.execution;

/**
 * A step-tracking command handed to StepTrackingEntryPoint.dispatch: Start, Stop or
 * RecoverExecution.
 */
public abstract class Execution {
}
