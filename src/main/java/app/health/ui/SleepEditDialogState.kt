/*
 * Bed and wake times; separate dates let bedtime fall on another day.
 */
package app.health.ui

import java.time.LocalDate

data class SleepEditDialogState(
    val wakeDate: LocalDate,
    val sessionId: String?,
    val bedHour: Int,
    val bedMinute: Int,
    val bedDate: LocalDate,
    val wakeHour: Int,
    val wakeMinute: Int,
)
