/*
 * Turns a shared ConstraintTracker into a Boolean flow for each collector and also offers a
 * one-off check. Each collector of track registers a listener under the tracker's lock. The first
 * listener reads the current value and starts the tracker, and the last one to leave stops it.
 * isSatisfiedBy combines the subclass's WorkSpec test with its test of the tracker's current
 * value.
 */
package constraints

import androidx.work.impl.model.WorkSpec
import app.constraints.ConstraintTracker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.Objects
import P2.d_2
import P2.v_2

abstract class BaseConstraintController(
    val tracker: ConstraintTracker<Any?>
) : ConstraintController {

    override fun track(constraints: d_2): Flow<Boolean> = callbackFlow {
        val listener = ConstraintListener(this@BaseConstraintController, this)
        synchronized(tracker.lock) {
            // When add reports no change, the listener is neither seeded nor counted, so start and
            // seed happen only for a newly added listener.
            if (tracker.listeners.add(listener)) {
                if (tracker.listeners.size == 1) {
                    tracker.currentValue = tracker.getCurrent()
                    // debug log of the initial state, which produces no output
                    v_2.c()
                    Objects.toString(tracker.currentValue)
                    tracker.startTracking()
                }
                listener.onChanged(tracker.currentValue)
            }
        }
        awaitClose {
            synchronized(tracker.lock) {
                // Tracking stops only when this removal empties the set, so other collectors keep
                // the tracker running.
                if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                    tracker.stopTracking()
                }
            }
        }
    }

    override fun isSatisfiedBy(spec: WorkSpec): Boolean {
        return matchesWorkSpec(spec) && matchesTrackerValue(tracker.getCurrent())
    }

    abstract fun matchesTrackerValue(value: Any?): Boolean
    abstract fun getConstraintId(): Int
}
