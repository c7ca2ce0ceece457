/*
 * Applies one analyzer frame to the screen state in a compare-and-set loop, retrying on concurrent
 * changes, and saves the reading once a complete frame has been applied.
 */
package app.measure

import app.heartrate.LiveHeartRateState
import heartrate.BeatEvent
import heartrate.HeartRateHistory
import heartrate.HeartRatePhase

public class ProgressUpdater(
    public val viewModel: HeartRateViewModel,
    public val frameInput: LiveHeartRateState
) {
    public suspend fun update() {
        val frame = frameInput
        val complete = frame.isComplete
        val collectedBeats = frame.collectedBeats
        val stateFlow = viewModel.stateFlow

        while (true) {
            val current = stateFlow.value
            val isMeasuring = current.phase == HeartRatePhase.Measuring
            // Beat count and live bpm come from the frame only in Measuring; other phases keep the
            // previous values.
            val beats = if (isMeasuring) collectedBeats else current.collectedBeats
            val frameLiveBpm = frame.liveBpm
            val liveBpm = if (isMeasuring) frameLiveBpm else current.liveBpm
            // A new event is made only when the count rises with a positive bpm, e.g. 4 to 5 beats
            // at sequence 9 gives sequence 10.
            val beatEvent = if (isMeasuring && beats > current.collectedBeats && liveBpm > 0) {
                BeatEvent(liveBpm = liveBpm, sequence = (current.beatEvent?.sequence ?: 0L) + 1L)
            } else {
                current.beatEvent
            }
            // The first 6 s of the window fill 30%, then beats fill the rest up to 12; e.g. 3 s
            // gives 0.15, and 6 beats after 6 s give 0.3 + 0.5 × 0.7 = 0.65.
            val computedProgress = when {
                !viewModel.fingerDetected -> 0f
                complete -> 1f
                else -> {
                    val elapsed = frame.windowElapsedSec
                    if (elapsed < 6.0) {
                        (elapsed / 6.0).coerceIn(0.0, 1.0).toFloat() * 0.3f
                    } else {
                        (0.3f + (collectedBeats.toFloat() / 12).coerceIn(
                            0f,
                            1f
                        ) * 0.7f)
                    }
                }
            }

            val finalBeats = beats
            val updatedState = current.copy(
                progress = computedProgress,
                liveBpm = liveBpm,
                collectedBeats = finalBeats,
                beatEvent = beatEvent,
                quality = HeartRateHistory.qualityFor(current.phase)
            )
            // Saving happens only after this frame's state is written, so Done follows it.
            if (stateFlow.compareAndSet(current, updatedState)) {
                if (complete) {
                    viewModel.saveReading(frame.finalBpm)
                }
                return
            }
        }
    }
}
