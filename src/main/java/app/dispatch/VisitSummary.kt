package app.dispatch

/** Summary of one visit's load: elapsed time and where the data came from. */
data class VisitSummary(
    val visitNumber: Int,
    val totalLoadMs: Long,
    val cacheUsed: Boolean,
    val apiCalls: Int,
    val storageReads: Int,
    val dbReads: Int,
    val sourceOfTruth: String,
)
