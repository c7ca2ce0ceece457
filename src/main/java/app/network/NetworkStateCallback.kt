/*
 * Turns connectivity callbacks into edge-triggered signals: each callback re-checks the owner's
 * connection state and sends one Unit only on a change from disconnected to connected, then stores
 * that state in the shared flag.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.core.NetworkMonitor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

class NetworkStateCallback (
    val owner: NetworkMonitor,
    val wasAvailable: Ref.BooleanRef,
    val producer: ProducerScope<Unit>

) : ConnectivityManager.NetworkCallback() {

    fun emitAvailability() {
        val v = owner.isConnected()

        // Repeated callbacks while already connected send nothing, because the flag is already
        // true.
        if (v && wasAvailable.element.not()) {
            producer.trySend(Unit)
        }

        wasAvailable.element = v
    }


    override fun onAvailable(network: Network) {
        emitAvailability()

    }
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        emitAvailability()

    }

    override fun onLost(network: Network) {
        emitAvailability()

    }
}
