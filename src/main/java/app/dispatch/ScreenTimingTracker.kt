package app.dispatch

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Every method creates the record for a screen on first use. Records are never removed from
 * records here, so later calls for that screen reuse the same record.
 */
internal object ScreenTimingTracker {
    val records = ConcurrentHashMap<String, ScreenRecord>()
    val counters = ConcurrentHashMap<String, AtomicInteger>()
    private val finishedReports = ConcurrentHashMap<String, VisitSummary>()

    fun markVisible(screenName: String): ScreenRecord {
        val record = getRecord(screenName)
        // Only the first call sets the time; later calls keep it.
        if (record.visibleSince == null) {
            record.visibleSince = SystemClock.elapsedRealtime()
        }
        return record
    }

    fun markHidden(screenName: String) {
        val record = getRecord(screenName)
        if (record.hiddenSince == null) {
            record.hiddenSince = SystemClock.elapsedRealtime()
        }
    }

    // Stores the visit summary only once; later calls for the same record do nothing.
    fun finishScreen(screenName: String, navigationState: Map<String, Any?>?) {
        val record = getRecord(screenName)
        if (record.finished) {
            return
        }
        record.finished = true
        SystemClock.elapsedRealtime()
        // Measured from record creation. For example, created at 10000 and finished at 12500 gives
        // 2500 ms.
        val total = SystemClock.elapsedRealtime() - record.startedAt!!
        val hadError = record.errorCount > 0
        // Keyed by screen name, so a newer summary for the same screen replaces the older one.
        finishedReports[record.screen] = VisitSummary(
            record.sequence,
            total,
            hadError,
            record.interactionCount,
            record.tapCount,
            record.actionCount,
            record.status
        )
    }

    fun getRecord(screenName: String): ScreenRecord {
        return records.getOrPut(screenName) {
            val sequence = counters.computeIfAbsent(screenName) { AtomicInteger(0) }.incrementAndGet()
            ScreenRecord(screenName, sequence)
        }
    }

    fun setStatus(screen: String, status: String) {
        val record = getRecord(screen)
        record.status = status
    }

    /**
     * Only failures change anything: the error count goes up and the status becomes "cache". A
     * success leaves the record as it was.
     */
    fun updateCounter(featureKey: String, groupId: String, error: Boolean, timestamp: Long) {
        val record = getRecord(featureKey)
        if (error) {
            record.errorCount++
        }
        if (error) {
            setStatus(featureKey, "cache")
        }
    }

    /** Notes the first time the screen's content is read, once per record. */
    fun checkLCP(screen: String) {
        val record = getRecord(screen)
        if (record.firstVisibleAt == null) {
            record.firstVisibleAt = SystemClock.elapsedRealtime()
        }
    }

    /** Counts one data load of the screen. */
    fun recordInteraction(screen: String, durationMillis: Long, success: Boolean) {
        val record = getRecord(screen)
        record.interactionCount += 1
    }

    fun recordTap(screen: String, timestampMillis: Long, handled: Boolean) {
        val record = getRecord(screen)
        record.tapCount += 1
    }

    fun recordAction(timestampMillis: Long, screen: String) {
        val record = getRecord(screen)
        record.actionCount += 1
    }
}
