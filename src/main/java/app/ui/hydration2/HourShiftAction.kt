/*
 * Acts as a no-argument callback. When invoked, it moves the time in timeText by one hour, formats
 * the result through DateUtils and passes the string to onTimeSelected.
 */
package app.ui.hydration2

import java.time.LocalTime
import com.quavevex.gam_iran.core.shared.date.DateUtils

// جهت ۰ یک ساعت به عقب و بقیه یک ساعت به جلو؛ زمان نامعتبر از ۸:۰۰ حساب می‌شود.
class HourShiftAction(
    val direction: Int,
    val timeText: String,
    val onTimeSelected: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (direction) {
            0 -> {
                // LocalTime.plusHours wraps past midnight, so 00:30 shifted back gives 23:30. If
                // parseLocalTime returns null, the result is 07:00 here and 09:00 in the other
                // branch.
                val plusHours = DateUtils.parseLocalTime(timeText)
                    ?.plusHours(-1) ?: LocalTime.of(8, 0).plusHours(-1)
                val formattedLocalTime = DateUtils.formatLocalTime(plusHours)
                onTimeSelected.invoke(formattedLocalTime)
            }

            else -> {
                val plusHours = DateUtils.parseLocalTime(timeText)
                    ?.plusHours(1) ?: LocalTime.of(8, 0).plusHours(1)
                val formattedLocalTime = DateUtils.formatLocalTime(plusHours)
                onTimeSelected.invoke(formattedLocalTime)
            }
        }
    }
}
