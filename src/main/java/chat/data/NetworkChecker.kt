/*
 * Reports whether Wi-Fi is connected by asking the system connectivity service for the Wi-Fi
 * network's info; missing info counts as not connected.
 */
package chat.data

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker {
    fun isWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService("connectivity") as ConnectivityManager
        // Network type 1 is ConnectivityManager.TYPE_WIFI
        return manager.getNetworkInfo(1) != null && manager.getNetworkInfo(1)!!.isConnected
    }
}
