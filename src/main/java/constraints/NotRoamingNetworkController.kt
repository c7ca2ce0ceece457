/*
 * Matches work whose stored network requirement code is 4, and tests the tracker's NetworkState
 * for that case.
 */
package constraints

import androidx.work.impl.model.WorkSpec
import app.constraints.ConstraintTracker
import network.NetworkState
import P2.v_2

class NotRoamingNetworkController(tracker: ConstraintTracker<Any?>) : BaseConstraintController(tracker) {
    private val constraintId = 7

    companion object {
        private val TAG = v_2.d("NetworkNotRoamingCtrlr")
    }

    override fun matchesWorkSpec(spec: WorkSpec): Boolean {
        // stored code of the not-roaming network type
        return spec.j.a == 4
    }

    override fun getConstraintId(): Int = constraintId

    override fun matchesTrackerValue(value: Any?): Boolean {
        val state = value as NetworkState
        // True unless the network is both connected and not roaming; a value that is not a
        // NetworkState makes the cast throw.
        return (state.isConnected && state.isNotRoaming).not()
    }
}
