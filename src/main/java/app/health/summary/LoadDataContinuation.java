/*
 * Holds the suspended state of SummaryCollector.collectPeriods. Resuming stores the result, sets
 * the sign bit of label, and reenters collectPeriods with a null first argument and this frame.
 */
package app.health.summary;

public final class LoadDataContinuation extends d8.c_2 {
    public int label;
    public Object result;

    public final SummaryCollector source;
    public SummaryCollector cachedSource;

    public LoadDataContinuation(SummaryCollector source, b8.c_2 completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.collectPeriods(null, this);
    }
}
