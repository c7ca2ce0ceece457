/*
 * Builds the producer body for a flow of reconnect signals. It seeds the shared flag, registers a
 * callback for networks with internet capability, then suspends until the flow closes and
 * unregisters the callback.
 */
package app.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.core.NetworkMonitor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NetworkWatchCoroutine(
    val owner: NetworkMonitor
) : suspend (ProducerScope<Unit>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Unit>) {
        val wasAvailable = Ref.BooleanRef()
        // Seeding with the current state means a device that is already connected emits nothing at
        // start; only a later reconnect sends.
        wasAvailable.element = owner.isConnected()
        val callback = NetworkStateCallback(owner, wasAvailable, scope)

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        (owner.connectivityManager as ConnectivityManager).registerNetworkCallback(request, callback)

        // Unregisters the callback once the flow is closed.
        scope.awaitClose {
            (owner.connectivityManager as ConnectivityManager).unregisterNetworkCallback(callback)
        }
    }

}
