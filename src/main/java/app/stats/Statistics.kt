package app.stats

object Statistics {
    /** The middle value, or the mean of the two middle values of an even count; 0 for none. */
    fun median(values: List<Number>): Double {
        if (values.isEmpty()) return 0.0
        val sorted = values.map { it.toDouble() }.sorted()
        val mid = sorted.size / 2
        return if (sorted.size % 2 == 1) sorted[mid] else (sorted[mid - 1] + sorted[mid]) / 2.0
    }
}
