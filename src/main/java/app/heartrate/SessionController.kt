/*
 * Runs one heart-rate session. completeSession reduces the latest bpm readings to a final value
 * and sets finished. reset clears the controller and its BeatSeries back to their starting values.
 * snapshot reads those flags and values, together with timing passed in by the caller, to build a
 * LiveHeartRateState.
 */
package app.heartrate

import app.common.SampleWindow
import app.core.ObjectAdapterResult
import app.signal.PeakBuffer
import app.signal.SignalFormat
import app.stats.Statistics
import kotlin.math.abs
import kotlin.math.roundToInt

class SessionController {
    var channel: String = SignalFormat.RGB.kind()
    val window = SampleWindow(17)
    val smoother = PeakBuffer(1)
    var palette: SignalFormat = SignalFormat.RGB
    var series: BeatSeries = BeatSeries(channel)
    var lastBeatTime = 0L
    var lastBpm: Int? = null
    var running = false
    var paused = false
    var finished = false
    var finalBpm = 0
    var startTime = 0L

    fun completeSession() {
        // Only the most recent twelve readings count, and an empty history gives a result with bpm
        // 0.
        val raw = series.bpmHistory.takeLast(12)
        val actual = if (raw.isEmpty()) {
            ObjectAdapterResult(emptyList(), emptyList(), 0)
        } else {
            val center = Statistics.median(raw)
            // Spread is the median distance from the center, and when it is zero the filter below
            // keeps every reading.
            val spread = if (raw.isEmpty()) 0.0 else Statistics.median(raw.map { abs(it - center) })
            // Drop readings more than three deviations away from the median
            val kept = raw.filter { spread == 0.0 || abs(it - center) <= 3.0 * spread }
            // With center 71 and spread 2, a reading of 80 is 9 away, which is more than 6, so it
            // is dropped and the rest are averaged; center is used only if nothing survives.
            val bpm = if (kept.isNotEmpty()) kept.average().roundToInt() else center.roundToInt()
            ObjectAdapterResult(raw, kept, bpm)
        }
        finalBpm = actual.bpm
        finished = true
        "session complete channel=$channel finalBpm=${actual.bpm} raw=${raw.joinToString(prefix = "[", postfix = "]") { it.toString() }} valid=${actual.valid.joinToString(prefix = "[", postfix = "]") { it.toString() }}"
    }

    /**
     * Restores each field's starting value but keeps channel, palette, window and the same series
     * object, which is cleared in place.
     */
    fun reset() {
        running = false
        paused = false
        finished = false
        startTime = 0L
        lastBeatTime = 0L
        lastBpm = null
        finalBpm = 0
        smoother.peaks.clear()
        smoother.lastPeakTime = 0L
        series.sampleTimes.clear()
        series.beatTimes.clear()
        series.distinctKeys.clear()
        series.bpmHistory.clear()
        series.baseIndex = 0
        series.lastIndex = -1
        series.baseTime = 0L
        series.sampleCount = 0
        series.closed = false
        series.lastBpm = 0
        series.peakCount = 0
    }

    companion object {
        fun snapshot(
            controller: SessionController,
            elapsedMs: Double,
            remainingMs: Double,
            displaySamples: Int,
            pieceMask: Int
        ): LiveHeartRateState {
            // Each pieceMask bit swaps one input: bit 1 clear sets touched, bit 2 ties
            // showRemaining to running, bits 4 and 8 zero the times, and bit 16 takes
            // series.lastBpm; for example, mask 18 sets touched and shows the series bpm.
            val touched = (pieceMask and 1) == 0
            val showRemaining = if ((pieceMask and 2) != 0) controller.running else true
            val currentElapsed = if ((pieceMask and 4) != 0) 0.0 else elapsedMs
            val currentRemaining = if ((pieceMask and 8) != 0) 0.0 else remainingMs
            val currentBpm = if ((pieceMask and 16) != 0) controller.series.lastBpm else displaySamples
            // Once finished, finalBpm replaces the live bpm, and the channel map is filled only
            // when that value is positive.
            return LiveHeartRateState(
                if (controller.finished) controller.finalBpm else currentBpm,
                currentElapsed,
                showRemaining,
                touched,
                currentRemaining,
                controller.finished,
                controller.finalBpm,
                controller.series.bpmHistory.size,
                if (controller.finished && controller.finalBpm > 0) mapOf(controller.channel to controller.finalBpm) else emptyMap()
            )
        }
    }
}
