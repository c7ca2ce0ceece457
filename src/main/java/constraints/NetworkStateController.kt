/*
 * A single controller class covers several constraints, selected by kind. The kind picks both the
 * WorkSpec field to test and how the tracker value is read. Kinds 2 and 3 read a NetworkState, and
 * any other kind casts the value to Boolean and negates it.
 */
package constraints

import android.os.Build
import androidx.work.impl.model.WorkSpec
import app.constraints.ConstraintTracker
import app.constraints.NetworkStateTracker
import network.NetworkState

class NetworkStateController : BaseConstraintController {
    private val kind: Int
    private val constraintId: Int

    /**
     * Kinds 2 and 3 share id 7, kind 4 gets 9, and any other kind, including 0 and 1, gets 6.
     */
    constructor(tracker: ConstraintTracker<Any?>, kind: Int) : super(tracker) {
        this.kind = kind
        this.constraintId = when (kind) {
            2, 3 -> 7
            4    -> 9
            else -> 6
        }
    }

    /**
     * The NetworkStateTracker form always uses kind 1 with id 5, so it tests the field e.
     */
    constructor(tracker: NetworkStateTracker) : super(tracker) {
        this.kind = 1
        this.constraintId = 5
    }

    override fun matchesWorkSpec(spec: WorkSpec): Boolean {
        // the required network type is compared by its stored code
        return when (kind) {
            0 -> spec.j.c
            1 -> spec.j.e
            2 -> spec.j.a == 2
            3 -> {
                // On SDK 30 and later, code 6 is accepted as well as 3; on earlier versions only 3
                // matches.
                spec.j.a == 3 ||
                        (Build.VERSION.SDK_INT >= 30 && spec.j.a == 6)
            }
            else -> spec.j.f
        }
    }

    override fun getConstraintId(): Int = constraintId

    override fun matchesTrackerValue(value: Any?): Boolean {
        return when (kind) {
            2 -> {
                val state = value as NetworkState
                (state.isConnected && state.isValidated).not()
            }
            3 -> {
                val state = value as NetworkState
                // For example, connected and metered gives true, connected and unmetered gives
                // false, and disconnected gives true.
                state.isConnected.not() || state.isMetered
            }
            else -> {
                (value as Boolean).not()
            }
        }
    }
}
