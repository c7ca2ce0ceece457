/*
 * Acts as one callback whose kind fixes its behaviour. Kind 0 fills in NavOptionsBuilder options
 * for switching tabs, and kind 1 opens the winner route. The other kinds open event detail or a
 * health metric screen. Before navigating, those two bump a per-screen counter shared through
 * ScreenTimingTracker and store a new ScreenRecord under the screen name, so the record exists
 * before navigation starts.
 */
package app.navigation

import android.os.SystemClock

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.dispatch.ScreenRecord
import app.dispatch.ScreenTimingTracker
import app.health.ui.HealthMetric
import app.ui.screens2.navigateTo

import effects.NavOptionsLambda

import java.util.concurrent.atomic.AtomicInteger

class AnalyticsAction(@JvmField val controller: NavHostController, @JvmField val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?): Unit {
        when (kind) {
            0 -> {
                val db = arg as NavOptionsBuilder
                // Clears the back stack down to and including the start destination and saves its
                // state, so switching tabs does not pile up entries.
                db.popUpTo(controller.graph.findStartDestination().id) {
                    inclusive = true
                    saveState = true
                }
                db.launchSingleTop = true
                // Every tab is the one home?tab= destination: restoring the state saved for it
                // brought back the popped entry with its old tab, so the tab never changed.
                db.restoreState = false
            }

            // arg may be null, and string concatenation then builds the route winner/null.
            1 -> controller.navigate("winner/" + (arg as Int?), NavOptionsLambda(7))

            2 -> {
                val intValue = arg as Int
                val counters = ScreenTimingTracker.counters
                val incrementAndGet = (counters.computeIfAbsent("EventDetail", { AtomicInteger() }))
                    .incrementAndGet()
                val trace = ScreenRecord("EventDetail", incrementAndGet)
                // Replaces any earlier record under the same key, so only the newest visit per
                // screen is kept.
                ScreenTimingTracker.records.put("EventDetail", trace)
                if (trace.startedAt == null) {
                    trace.startedAt = SystemClock.elapsedRealtime()
                }
                controller.navigateTo("event/" + intValue)
            }

            else -> {
                // Reached for every kind other than 0, 1 and 2.
                val metric = arg as HealthMetric
                val counters = ScreenTimingTracker.counters
                val incrementAndGet = (counters.computeIfAbsent("HealthMetrics", { AtomicInteger() }))
                    .incrementAndGet()
                val trace = ScreenRecord("HealthMetrics", incrementAndGet)
                ScreenTimingTracker.records.put("HealthMetrics", trace)
                if (trace.startedAt == null) {
                    trace.startedAt = SystemClock.elapsedRealtime()
                }
                controller.navigateTo("health-metrics/" + metric.key)
            }
        }
        return Unit
    }
}
