package app.signal

/**
 * Smooths the raw samples with a moving average [radius] samples either side (the newest
 * 2 * radius + 1 samples) and keeps the times of the beats found in the smoothed signal.
 */
class PeakBuffer(val radius: Int) {
    val recent = ArrayDeque<Double>()
    val peaks = ArrayList<Long>()
    var lastPeakTime = 0L

    fun smooth(value: Double): Double {
        recent.addLast(value)
        if (recent.size > 2 * radius + 1) recent.removeFirst()
        return recent.average()
    }
}
