package app.common

/**
 * The newest [capacity] samples (time in ms, value). A sample is a local maximum when it is the
 * middle one of a full window and no other sample in it is higher.
 */
class SampleWindow(val capacity: Int) {
    val times = ArrayDeque<Long>()
    val values = ArrayDeque<Double>()

    fun add(time: Long, value: Double) {
        times.addLast(time)
        values.addLast(value)
        if (values.size > capacity) {
            times.removeFirst()
            values.removeFirst()
        }
    }

    fun isFull(): Boolean = values.size == capacity

    /** The middle sample's time. */
    fun centerTime(): Long = times[capacity / 2]

    /** True when the window is full and its middle sample is its first highest one. */
    fun centerIsPeak(): Boolean {
        if (!isFull()) return false
        val center = capacity / 2
        val peak = values[center]
        for (i in values.indices) {
            if (i < center && values[i] >= peak) return false
            if (i > center && values[i] > peak) return false
        }
        return true
    }

    /** Highest minus lowest sample: the pulse's swing over the window. */
    fun range(): Double = (values.maxOrNull() ?: 0.0) - (values.minOrNull() ?: 0.0)

    fun clear() {
        times.clear()
        values.clear()
    }
}
