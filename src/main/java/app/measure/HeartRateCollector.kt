/*
 * Keeps the heart-rate screen's history in step with the stored readings. Each change to the
 * heart_rate_reading table triggers a fresh newest-first query. The resulting list becomes display
 * entries with a day label and an hour:minute time, is written into the view model's state, and
 * the screen timing is then reported.
 */
package app.measure

import app.database.HeartRateSyncRepository
import app.dispatch.ScreenTimingTracker
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import heartrate.HeartRateHistoryEntry
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

internal class HeartRateCollector(
    private val repository: HeartRateSyncRepository,
    private val viewModel: HeartRateViewModel,
) {

    /**
     * Suspends while the heart_rate_reading table flow is collected; each emission becomes the
     * screen's history.
     */
    suspend fun collectReadings() {
        // Room's invalidation tracker flow fires on writes to the table, so an insert from
        // saveReading re-runs the query and refreshes the list.
        repository.heartRateReadingDao.__db.invalidationTracker.createFlow(
            "heart_rate_reading",
        ).map { repository.heartRateReadingDao.getHeartRateReadingsNewestFirst() }.collect { readings ->
                viewModel.stateFlow.update {
                    val zoneId = DateUtils.localZone()
                    val today = DateUtils.today(zoneId)

                    it.copy(
                        history = readings.map { reading ->
                            val instant = Instant.ofEpochMilli(reading.measuredAtEpochMillis)
                                .atZone(zoneId)
                            val date = instant.toLocalDate()
                            // Counts calendar dates in the local zone, not 24-hour spans: a
                            // reading at 23:50 seen at 00:10 the next day gives 1. Timestamps
                            // dated after today give negatives, which are clamped to 0.
                            val days = ChronoUnit.DAYS.between(date, today).toInt().coerceAtLeast(0)

                            HeartRateHistoryEntry(
                                dayLabel = when (days) {
                                    // Fixed Persian labels cover zero to four days; five or more
                                    // fall back to the formatted Jalali date.
                                    0 -> "امروز"
                                    1 -> "دیروز"
                                    2 -> "دو روز قبل"
                                    3 -> "سه روز قبل"
                                    4 -> "چهار روز قبل"
                                    else -> JalaliDateFormatter.formatLocalDate(date)
                                },
                                time = "${PersianNumberFormatter.formatTwoDigits(instant.hour)}:${PersianNumberFormatter.formatTwoDigits(instant.minute)}",
                                bpm = reading.bpm
                            )
                        }
                    )
                }

                ScreenTimingTracker.finishScreen(
                    "HeartRate",
                    mapOf("HistoryCount" to readings.size)
                )
        }
    }

}
