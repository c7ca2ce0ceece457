package app.navigation

import android.os.SystemClock

import app.dispatch.ActionDispatcher
import app.analytics.FunctionAdapter
import app.analytics.ScreenTrace
import app.analytics.ScreenTracker
import app.health.ui.HealthMetric
import app.routing.NavigationHelper
import app.util.Strings

import com.quavevex.gam_iran.core.videos.VideoArgumentMapper

import java.util.concurrent.atomic.AtomicInteger

import s2.B_2
import s2.E_2
import s2.Q_2

/**
 * Handles navigation and analytics actions for controller; kind selects the route.
 */
class AnalyticsAction(@JvmField val controller: B_2, @JvmField val kind: Int) : l8.c_2 {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val db = arg as E_2
                db.d = s2.f_2.a(controller.f()).V
                db.e = false
                val _columnsMapping = Q_2()
                _columnsMapping.a = true
                _columnsMapping.b = true
                db.e = _columnsMapping.a
                db.f = _columnsMapping.b
                db.b = true
                db.c = true
            }

            1 -> controller.j(Strings.appendTo(arg as Int?, "winner/"), VideoArgumentMapper(17))

            2 -> {
                val intValue = arg as Int
                val counters = ScreenTracker.counters
                val factory = ActionDispatcher(1)
                // computeIfAbsent makes the counter once per screen name; each visit then raises
                // it, so the first visit is 1.
                val incrementAndGet = (counters.computeIfAbsent("EventDetail", FunctionAdapter(factory, 1)) as AtomicInteger)
                    .incrementAndGet()
                val trace = ScreenTrace("EventDetail", incrementAndGet)
                // put replaces any earlier trace for this screen, so only the newest visit is
                // kept.
                ScreenTracker.traces.put("EventDetail", trace)
                if (trace.startMillis == null) {
                    // elapsedRealtime is monotonic, so the start time is not changed by wall-clock
                    // adjustments.
                    trace.startMillis = SystemClock.elapsedRealtime()
                }
                NavigationHelper.navigate(controller, "event/" + intValue)
            }

            else -> {
                val metric = arg as HealthMetric
                val counters = ScreenTracker.counters
                val factory = ActionDispatcher(1)
                val incrementAndGet = (counters.computeIfAbsent("HealthMetrics", FunctionAdapter(factory, 1)) as AtomicInteger)
                    .incrementAndGet()
                val trace = ScreenTrace("HealthMetrics", incrementAndGet)
                ScreenTracker.traces.put("HealthMetrics", trace)
                if (trace.startMillis == null) {
                    trace.startMillis = SystemClock.elapsedRealtime()
                }
                NavigationHelper.navigate(controller, "health-metrics/" + metric.id)
            }
        }
        return Unit
    }
}
