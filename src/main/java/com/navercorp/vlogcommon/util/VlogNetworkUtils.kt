/*
 * Reports whether the device has a usable connection, reading the active network's capabilities
 * from API 29 on and the older active network info below that.
 */
package com.navercorp.vlogcommon.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

@SuppressLint("MissingPermission")
object VlogNetworkUtils {
    val isConnected: (context: Context) -> Boolean = { context ->
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities == null) {
                false
            } else {
                // Only Wi-Fi and cellular transports count as connected, so an active network on
                // any other transport, such as Ethernet, yields false here.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
        } else {
            connectivityManager.activeNetworkInfo?.isConnected ?: false
        }
    }
}
