/*
 * Defines the network-state tracker's log tag and builds one NetworkState snapshot from a
 * ConnectivityManager, reading connection, validation, metering and roaming in turn.
 */
package app.constraints

import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo

/** Log tag of the network state tracker. */
val NetworkStateTag: String =
    Logger.tagWithPrefix("NetworkStateTracker")

/** Reads the state of the currently active default data network. */
fun readNetworkState(manager: ConnectivityManager): NetworkState {
    val networkInfo: NetworkInfo? = manager.activeNetworkInfo
    val connected = networkInfo?.isConnected ?: false
    val validated = try {
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
    } catch (e: SecurityException) {
        Logger.get().error(
            NetworkStateTag,
            "Unable to validate active network",
            e
        )
        false
    }
    val metered = manager.isActiveNetworkMetered
    // With no active network info, notRoaming is false, the same as when roaming.
    val notRoaming = networkInfo?.isRoaming?.not() ?: false
    return NetworkState(connected, validated, metered, notRoaming)
}
