/*
 * Wraps a FlowWrapper so that every collector is first wrapped in a FilteringCollector, whose
 * second argument is chosen from mode, and then handed to the source's collect.
 */
package app.eventdetail;

import app.database.FilteringCollector;
import app.database.FlowWrapper;

public final class ChallengeFlow implements y8.g_2 {
    public final int mode;
    public final FlowWrapper source;

    public ChallengeFlow(FlowWrapper flow, int mode) {
        this.mode = mode;
        this.source = flow;
    }

    @Override
    public final Object collect(y8.h_2 flowCollector, b8.c_2 continuation) {
        // Mode 0 builds the FilteringCollector with 4; every other mode, such as 1 or 7, falls to
        // the default branch and uses 5.
        switch (this.mode) {
            case 0:
                FilteringCollector filteringCollector = new FilteringCollector(flowCollector, 4);
                Object collect = this.source.collect(filteringCollector, continuation);
                // When the source finishes without suspending, X7.p_2.a is returned; otherwise the
                // COROUTINE_SUSPENDED marker is passed up unchanged.
                if (collect != c8.a_2.COROUTINE_SUSPENDED) {
                    return X7.p_2.a;
                }
                return collect;
            default:
                FilteringCollector filteringCollector2 = new FilteringCollector(flowCollector, 5);
                Object collect2 = this.source.collect(filteringCollector2, continuation);
                if (collect2 != c8.a_2.COROUTINE_SUSPENDED) {
                    return X7.p_2.a;
                }
                return collect2;
        }
    }
}
