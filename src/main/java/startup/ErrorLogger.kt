/*
 * Stores errors in ErrorStorage as formatted reports and passes over cancellations. Both error and
 * debug route to the same log call, so they are stored identically.
 */
package startup

import com.quavevex.gam_iran.core.logging.ErrorReportFormatter
import com.quavevex.gam_iran.core.logging.ErrorStorage
import java.util.concurrent.CancellationException

/** ثبت خطا در حافظه. */
internal object ErrorLogger {

    /**
     * The check uses java.util.concurrent.CancellationException, which the coroutine
     * CancellationException is an alias of, so coroutine cancellations match it.
     */
    fun log(tag: String, message: String, throwable: Throwable? = null) {
        // لغو شدن coroutine خطا حساب نمی‌شود و ذخیره نمی‌شود.
        if (throwable is CancellationException) {
            val reason = "$message (${throwable.message ?: "cancelled"})"
            return
        }
        ErrorStorage.addError(
            ErrorReportFormatter.format(tag = tag, message = message, throwable = throwable),
        )
    }

    fun error(tag: String, message: String, throwable: Throwable? = null) = log(tag, message, throwable)

    /**
     * Debug messages land in ErrorStorage too, with nothing marking them apart from errors.
     */
    fun debug(tag: String, message: String, throwable: Throwable? = null) = log(tag, message, throwable)
}
