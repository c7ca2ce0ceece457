/*
 * Holds one channel's timing state: sample and beat timestamps, unique keys, bpm readings and the
 * index counters that timeAt uses to find beats.
 */
package app.heartrate

class BeatSeries(val channelLabel: String) {
    val sampleTimes = ArrayList<Long>()
    val beatTimes = ArrayList<Long>()
    val distinctKeys = linkedSetOf<Int>()
    val bpmHistory = ArrayList<Int>()
    var baseIndex = 0
    var lastIndex = -1
    var baseTime = 0L
    var sampleCount = 0
    var closed = false
    var lastBpm = 0
    var peakCount = 0

    fun timeAt(index: Int): Long {
        val stored = index - baseIndex
        // With baseIndex 10 and three stored beats, indices 10 to 12 read beatTimes[0..2], and any
        // other index is estimated.
        return if (stored >= 0 && stored < beatTimes.size) {
            beatTimes[stored]
        } else {
            // Estimated from the last known index, 50 ms per step
            baseTime + ((index - lastIndex) * 1000.0 / 20.0).toLong()
        }
    }
}
