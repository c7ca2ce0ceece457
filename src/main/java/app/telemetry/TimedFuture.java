/*
 * Pairs a Future with the SystemClock.elapsedRealtime() reading, in milliseconds since boot, taken
 * when the wrapper is built.
 */
package app.telemetry;

import android.os.SystemClock;

import java.util.concurrent.Future;

public final class TimedFuture {
    public final Future future;
    public final long startTime;

    public TimedFuture(Future future) {
        this.future = future;
        startTime = SystemClock.elapsedRealtime();
    }
}
