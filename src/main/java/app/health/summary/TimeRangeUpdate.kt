package app.health.summary

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.LocalTime

fun HealthMetricsViewModel.updateTimeRange(
    startHour: Int,
    startMinute: Int,
    endHour: Int,
    endMinute: Int
) {
    val record = state.value.sleepEditDialog
    if (record != null) {
        // Start pairs with the record's bedDate and end with its wakeDate, so a range can span
        // days. LocalTime.of throws for an out-of-range hour or minute.
        val start = LocalDateTime.of(record.bedDate, LocalTime.of(startHour, startMinute))
        val end = LocalDateTime.of(record.wakeDate, LocalTime.of(endHour, endMinute))
        // Only ranges that end after they start are saved.
        if (end.isAfter(start)) {
            viewModelScope.launch {
                ManualSleepSaveCoroutine(start, this@updateTimeRange, end, record).run()
            }
        }
    }
}
