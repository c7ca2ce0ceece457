/*
 * Date predicate that keeps dates on or before dateSource.end; a date equal to end passes.
 */
package app.health.ui

import java.time.LocalDate
import range.DateBounds

class DateNotAfterFilter(
    private val mode: Int,
    private val dateSource: DateBounds<LocalDate>,
) : (LocalDate) -> Boolean {
    override fun invoke(date: LocalDate): Boolean = when (mode) {
        0 -> !date.isAfter(dateSource.end)
        else -> !date.isAfter(dateSource.end)
    }
}
