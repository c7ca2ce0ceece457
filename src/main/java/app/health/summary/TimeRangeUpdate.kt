package app.health.summary

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.LocalTime

fun SummaryViewModel.updateTimeRange(
    startHour: Int,
    startMinute: Int,
    endHour: Int,
    endMinute: Int
) {
    val record = uiState.value.editingRecord
    if (record != null) {
        // Start pairs with the record's startDate and end with its endDate, so a range can span
        // days. LocalTime.of throws for an out-of-range hour or minute.
        val start = LocalDateTime.of(record.startDate, LocalTime.of(startHour, startMinute))
        val end = LocalDateTime.of(record.endDate, LocalTime.of(endHour, endMinute))
        // Only ranges that end after they start are saved.
        if (end.isAfter(start)) {
            viewModelScope.launch {
                saveTimeRange(start, end, record)
            }
        }
    }
}
