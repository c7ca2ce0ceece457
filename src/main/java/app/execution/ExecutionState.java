/*
 * Abstract subclass of Execution that adds no members of its own.
 */
package app.execution;

public abstract class ExecutionState extends Execution {
}
