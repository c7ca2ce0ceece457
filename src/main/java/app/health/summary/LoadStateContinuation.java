/*
 * Holds the suspended state of HealthMetricsViewModel.loadSleepMinutes. Resuming records the
 * result, flags label with its sign bit, and calls loadSleepMinutes again with the owner and this
 * frame.
 */
package app.health.summary;

public final class LoadStateContinuation extends d8.c_2 {
    public int label;
    public Object result;

    public final HealthMetricsViewModel owner;
    public HealthMetricsViewModel cachedOwner;

    public LoadStateContinuation(HealthMetricsViewModel owner, d8.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return HealthMetricsViewModel.loadSleepMinutes(this.owner, this);
    }
}
