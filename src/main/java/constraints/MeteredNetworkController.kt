/*
 * Matches work whose stored network requirement code is 5, and tests the tracker's NetworkState
 * for that case.
 */
package constraints

import androidx.work.impl.model.WorkSpec
import app.constraints.ConstraintTracker
import network.NetworkState
import P2.v_2

class MeteredNetworkController(tracker: ConstraintTracker<Any?>) : BaseConstraintController(tracker) {
    private val constraintId = 7

    companion object {
        private val TAG = v_2.d("NetworkMeteredCtrlr")
    }

    override fun matchesWorkSpec(spec: WorkSpec): Boolean {
        // stored code of the metered network type
        return spec.j.a == 5
    }

    override fun getConstraintId(): Int = constraintId

    override fun matchesTrackerValue(value: Any?): Boolean {
        val state = value as NetworkState
        // True unless the network is both connected and metered; a value that is not a
        // NetworkState makes the cast throw.
        return (state.isConnected && state.isMetered).not()
    }
}
