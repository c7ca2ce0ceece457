/*
 * Wraps a FlowWrapper so that collecting this object collects the source through a new
 * FilteredFlowCollector, built from chunkSize, the constant 0 and the downstream collector.
 */
package app.stats.ui;

import app.database.FlowWrapper;

public final class ChunkedFlow implements y8.g_2 {
    public final FlowWrapper source;
    public final int chunkSize;

    public ChunkedFlow(FlowWrapper arg1, int arg2) {
        super();
        this.source = arg1;
        this.chunkSize = arg2;
    }

    @Override
    public final Object collect(y8.h_2 arg3, b8.c_2 arg4) {
        Object v3_1 = this.source.collect(new FilteredFlowCollector(this.chunkSize, 0, arg3), arg4);
        // COROUTINE_SUSPENDED is returned as is so the caller suspends as well; any other result
        // is replaced by X7.p_2.a.
        return v3_1 == c8.a_2.COROUTINE_SUSPENDED ? v3_1 : X7.p_2.a;
    }
}
