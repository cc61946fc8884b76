/*
 * Tracks whether the device has a default network and of which kind. Every system callback for the
 * default network re-reads the active network's capabilities into networkState. isConnected and
 * networkType instead query ConnectivityManager afresh on each read and do not use the flow. If
 * the callback can't be registered, the failure is only logged: networkState keeps its first
 * value, while the getters still read the live state.
 */
package co.valmetro.evlera.base.android.manager

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import co.valmetro.evlera.base.android.util.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The device's connection state: networkState follows the default network through the system's
 * callbacks.
 */
@SuppressLint("MissingPermission")
class NetworkManager(
    private val connectivityManager: ConnectivityManager,
    private val logger: Logger
) {
    /**
     * Seeded synchronously from the current network, so collectors get a value at once. It is
     * declared before init, because initializers run in order and the callbacks write to this
     * field.
     */
    private val mutableNetworkState = MutableStateFlow(currentState())

    val networkState: StateFlow<NetworkState> = mutableNetworkState.asStateFlow()

    val isConnected: Boolean get() = currentState().isConnected

    val isNetworkAvailable: Boolean get() = isConnected

    /** WIFI, MOBILE or NONE. */
    val networkType: String
        get() = currentState().let {
            when {
                it.isWifiConnected -> "WIFI"
                it.isMobileConnected -> "MOBILE"
                else -> "NONE"
            }
        }

    init {
        runCatching {
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = update()
                override fun onLost(network: Network) = update()
                override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = update()
            })
        }.onFailure { logger.error("network callback not registered", it) }
    }

    /**
     * Runs on ConnectivityManager's callback thread, not the main thread.
     */
    private fun update() {
        mutableNetworkState.value = currentState()
    }

    /**
     * With no active network, or no capabilities for it, this returns the default NetworkState().
     * Ethernet counts as wifi, so a wired connection reports WIFI from networkType.
     */
    private fun currentState(): NetworkState {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return NetworkState()
        return NetworkState(
            mobile = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR),
            wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        )
    }
}
