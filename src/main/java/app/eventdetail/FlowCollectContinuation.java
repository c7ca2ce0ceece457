/*
 * Resumption object for FilteringCollector.emit: it keeps the collector it was built for and, when
 * resumed, stores the result and calls emit again on that same collector.
 */
package app.eventdetail;

import app.database.FilteringCollector;

public final class FlowCollectContinuation extends d8.c_2 {
    public int label;
    public Object result;
    public final FilteringCollector collector;

    public FlowCollectContinuation(FilteringCollector filteringCollector, b8.c_2 continuation) {
        super(continuation);
        this.collector = filteringCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
