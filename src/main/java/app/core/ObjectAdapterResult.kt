package app.core

/** A finished session's readings: all of them, those kept by the outlier filter, and the pulse. */
data class ObjectAdapterResult(
    val raw: List<Int>,
    val valid: List<Int>,
    val bpm: Int,
)
