/*
 * Immutable value holding one reading of a live heart-rate measurement: the current rate and frame
 * rate, finger-detection flags, progress through the measurement window, and the final result once
 * complete. All fields are public finals set once by the constructor. equals, hashCode and
 * toString cover the same nine fields. toString and hashCode also account for an excludedChannel
 * entry that is not stored.
 */
package app.heartrate;

import java.util.Map;

/**
 * Snapshot of the live heart-rate measurement state.
 */
public final class LiveHeartRateState {
    public final int liveBpm;
    public final double liveFps;
    public final boolean fingerDetected;
    public final boolean waitingForFinger;
    public final double windowElapsedSec;
    public final boolean isComplete;
    public final int finalBpm;
    public final int collectedBeats;
    /**
     * Raw Map that equals and hashCode compare and hash through its own methods, so it must be
     * non-null for them to work; the constructor stores the reference as given.
     */
    public final Map channelResults;

    public LiveHeartRateState(final int liveBpm, final double liveFps, final boolean fingerDetected, final boolean waitingForFinger, final double windowElapsedSec, final boolean isComplete, final int finalBpm, final int collectedBeats, final Map channelResults) {
        super();
        this.liveBpm = liveBpm;
        this.liveFps = liveFps;
        this.fingerDetected = fingerDetected;
        this.waitingForFinger = waitingForFinger;
        this.windowElapsedSec = windowElapsedSec;
        this.isComplete = isComplete;
        this.finalBpm = finalBpm;
        this.collectedBeats = collectedBeats;
        this.channelResults = channelResults;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof LiveHeartRateState)) return false;
        final LiveHeartRateState that = (LiveHeartRateState) other;
        // Doubles go through Double.compare, which agrees with Double.hashCode: two NaN values
        // count as equal, while 0.0 and -0.0 differ.
        return liveBpm == that.liveBpm
                && Double.compare(liveFps, that.liveFps) == 0
                && fingerDetected == that.fingerDetected
                && waitingForFinger == that.waitingForFinger
                && Double.compare(windowElapsedSec, that.windowElapsedSec) == 0
                && isComplete == that.isComplete
                && finalBpm == that.finalBpm
                && collectedBeats == that.collectedBeats
                && channelResults.equals(that.channelResults);
    }

    @Override
    public int hashCode() {
        // Each field folds in as result = 31 * result + hash; for example, a liveBpm of 72 starts
        // result at 72, and a true fingerDetected later adds Boolean.hashCode(true), which is
        // 1231.
        int result = Integer.hashCode(liveBpm);
        result = 31 * result + Double.hashCode(liveFps);
        result = 31 * result + Boolean.hashCode(fingerDetected);
        result = 31 * result + Boolean.hashCode(waitingForFinger);
        result = 31 * result + Double.hashCode(windowElapsedSec);
        result = 31 * result + Boolean.hashCode(isComplete);
        result = 31 * result + Integer.hashCode(finalBpm);
        result = 31 * result + Integer.hashCode(collectedBeats);
        result = 31 * result + channelResults.hashCode();
        // excludedChannel is always null and contributes 0
        return 31 * result;
    }

    @Override
    public String toString() {
        // excludedChannel is printed as the literal null because the class has no such field.
        return "LiveHeartRateState(liveBpm=" + liveBpm
                + ", liveFps=" + liveFps
                + ", fingerDetected=" + fingerDetected
                + ", waitingForFinger=" + waitingForFinger
                + ", windowElapsedSec=" + windowElapsedSec
                + ", isComplete=" + isComplete
                + ", finalBpm=" + finalBpm
                + ", collectedBeats=" + collectedBeats
                + ", channelResults=" + channelResults
                + ", excludedChannel=" + null + ")";
    }
}
