package app.core

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The device's connectivity. NetworkWatchCoroutine turns
 * its changes into a flow.
 */
class NetworkMonitor(application: Application) {

    val connectivityManager: ConnectivityManager? =
        application.applicationContext.getSystemService(
            ConnectivityManager::class.java,
        )

    fun isConnected(): Boolean {
        val manager = connectivityManager as ConnectivityManager
        val network = manager.activeNetwork ?: return false
        val caps = manager.getNetworkCapabilities(network) ?: return false
        // A connected network that has not passed validation counts as unavailable.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
