/*
 * Resume object for FilteringCollector.emit: invokeSuspend saves the resumed value in result, sets
 * the top bit of label and calls collector.emit again with a null value and itself.
 */
package app.stats.ui;

import app.database.FilteringCollector;

public final class CollectContinuation extends d8.c_2 {
    public Object result;
    public int label;
    public final FilteringCollector collector;

    public CollectContinuation(FilteringCollector arg1, b8.c_2 arg2) {
        this.collector = arg1;
        super(arg2);
    }

    @Override
    public final Object invokeSuspend(Object arg3) {
        this.result = arg3;
        // 0x80000000 is the int sign bit, so label turns negative while its lower 31 bits are
        // kept.
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
