/*
 * Adapts values before they reach a wrapped single-argument callback, choosing the adaptation by
 * the integer kind fixed at construction. Each call casts the value to the type its kind expects,
 * transforms it and forwards it, so a value of another type throws ClassCastException. Kind 5 also
 * merges the callback's result into shared state under a lock. Any kind without its own branch, 0
 * and 9 included, starts an EventDetail timing record first.
 */
package app.profile2

import android.os.SystemClock
import app.dispatch.ScreenRecord
import app.dispatch.ScreenTimingTracker
import app.health.ui.HealthPeriod
import app.stats.ui.AnalyticsBar
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.profile.ProfileAvatarLog
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.core.shared.util.PersianTextNormalizer
import hydration.HydrationDefaults
import java.util.concurrent.atomic.AtomicInteger

/** Wraps [callback], adapting the incoming value according to [kind] before passing it on. */
class ProfileCallbackMapper(
    private val callback: Function1<Any?, Any?>,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
                    // Kind 0, the crop result, moved to app/common/AvatarPicker.kt.
                    1 -> callback(PersianTextNormalizer.normalize(value as String))
                    // Rounds down to a multiple of 500, then clamps to 1000..20000: 2750 gives
                    // 2500, 400 gives 1000, 25000 gives 20000.
                    2 -> callback(((value as Int / 500) * 500).coerceIn(1000, 20_000))
                    3 -> callback(PersianNumberFormatter.asciiDigitsOnly(value as String))
                    4 -> callback(PersianNumberFormatter.asciiDigitsOnly(value as String))
                    5 -> {
                        val response = callback(value as G0.m_2) as G0.h_2
                        // Only this kind returns the callback's result rather than Unit.
                        synchronized(G0.o_2.c) { G0.o_2.d = G0.o_2.d.e(response.g()) }; return response
                    }
                    6 -> callback(PersianTextNormalizer.normalize(value as String))
                    // The value is an index into the option list; one outside it throws
                    // IndexOutOfBoundsException.
                    7 -> callback(HydrationDefaults.largeGoalOptions[value as Int])
                    8 -> callback(HydrationDefaults.durationOptions[value as Int])
                    // Kind 9, the phone digits filter, is in app/ui/controls/CountryCodePrefix.kt.
                    // An item with a null id is passed on as null.
                    10 -> callback((value as IdNameItem).takeIf { item -> item.id != null })
                    11 -> callback(HealthPeriod.entries[value as Int])
                    12 -> callback((value as AnalyticsBar).periodDate)
                    // At most two characters reach the callback.
                    13 -> callback(PersianNumberFormatter.asciiDigitsOnly(value as String).take(2))
                    14 -> callback(PersianNumberFormatter.asciiDigitsOnly(value as String).take(2))
                    15 -> callback(PersianTextNormalizer.normalize(value as String))
                    // A string that is not an Int, such as "12a", skips the callback entirely.
                    16 -> (value as String).toIntOrNull()?.let(callback)
                    17 -> callback(PersianTextNormalizer.normalize(value as String))
                    else -> {
                        val eventDetailFormat = value as Int
                        // The counter is created on first use and incremented atomically, so
                        // successive openings get sequence 1, 2, 3.
                        val sequence = ScreenTimingTracker.counters
                            .computeIfAbsent("EventDetail") { AtomicInteger() }
                            .incrementAndGet()
                        val record = ScreenRecord("EventDetail", sequence)
                        ScreenTimingTracker.records.put("EventDetail", record)
                        // The start time is stamped only when the record has none yet.
                        if (record.openedAt == null) {
                            record.openedAt = SystemClock.elapsedRealtime()
                        }
                        callback(eventDetailFormat)
                    }
        }
        return Unit
    }
}
