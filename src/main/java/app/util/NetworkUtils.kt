/*
 * Reports on the device's network: a label for the active connection type, an IPv4 address, and
 * whether any network type is connected. All three read ConnectivityManager and match NetworkInfo
 * type codes against the TYPE_* constants declared here. The address lookup also goes through
 * NetworkInterface and picks the first IPv4 address, not a loopback one, whose interface display
 * name contains a known Wi-Fi or mobile name fragment. A null context or a missing service is
 * logged as an error and answered with a fixed fallback value rather than an exception.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

object NetworkUtils {
    /**
     * isNetworkConnected passes these as the connected and disconnected results to
     * checkNetworkConnected.
     */
    const val ENABLED = true
    const val DISABLED = false

    // Values of the ConnectivityManager.TYPE_* network types
    const val TYPE_MOBILE = 0
    const val TYPE_WIFI = 1
    const val TYPE_MOBILE_MMS = 2
    const val TYPE_MOBILE_SUPL = 3
    const val TYPE_MOBILE_DUN = 4
    const val TYPE_MOBILE_HIPRI = 5
    const val TYPE_WIMAX = 6
    const val TYPE_BLUETOOTH = 7
    /**
     * checkNetworkConnected checks this type, but getCurrentNetwork has no case for it and maps it
     * to "No Connection".
     */
    const val TYPE_DUMMY = 8
    const val TYPE_ETHERNET = 9

    /**
     * These are substring fragments matched with contains against the display name, so "rmnet"
     * also matches "rmnet_sdio0". "eth" appears in both lists.
     */
    private val MOBILE_INTERFACES = arrayOf(
        "rmnet",
        "ppp",
        "pdp",
        "pnp",
        "rmnet_sdio",
        "uwbr",
        "wimax",
        "vsnet",
        "usb",
        "ccmni",
        "eth"
    )
    /**
     * The short fragment "ra" matches any interface name that contains those letters.
     */
    private val WIFI_INTERFACES = arrayOf("wlan", "eth", "tiwlan", "athwlan", "ra")

    /**
     * Returns one of "Wi-Fi", "WIMAX", "Bluetooth", "Ethernet", "Cellular" or "No Connection". The
     * last covers a null context, a missing manager, no active network, and any type not listed,
     * such as TYPE_DUMMY (8).
     */
    fun getCurrentNetwork(context: Context?): String {
        if (context == null) {
            val result = "No Connection"
            LogManager.logger.error(
                "NetworkUtil, getCurrentNetwork  context is null : $result"
            )
            return result
        }
        var result: String

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        if (connectivityManager == null) {
            result = "No Connection"
            LogManager.logger.error(
                "NetworkUtil, getCurrentNetwork  connectivityManager is null : $result"
            )
            return result
        }

        // Null when there is no default network.
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null) {
            result = "No Connection"
            LogManager.logger.error(
                "NetworkUtil, getCurrentNetwork  networlList is null : $result"
            )
            return result
        }

        result = when (networkInfo.type) {
            TYPE_WIFI -> {
                "Wi-Fi"
            }

            TYPE_WIMAX -> {
                "WIMAX"
            }

            TYPE_BLUETOOTH -> {
                "Bluetooth"
            }

            TYPE_ETHERNET -> {
                "Ethernet"
            }

            // All five mobile subtypes are reported the same way.
            TYPE_MOBILE, TYPE_MOBILE_MMS, TYPE_MOBILE_DUN, TYPE_MOBILE_HIPRI, TYPE_MOBILE_SUPL -> {
                "Cellular"
            }

            else -> "No Connection"
        }

        return result
    }

    /**
     * Tries an interface IPv4 address first, then the local host name, then "localhost".
     */
    fun getCurrentNetworkIPAddress(context: Context?): String {
        val defaultHostName = "localhost"
        if (context == null) {
            LogManager.logger.error(
                "NetworkUtil, getCurrentNetworkIPAddress  context is null: $defaultHostName"
            )
            return defaultHostName
        }
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            LogManager.logger.error(
                "NetworkUtil, getCurrentNetworkIPAddress  connectivityManager is null: $defaultHostName"
            )
            return defaultHostName
        }

        try {
            // Read once; its typeName decides which fragment list applies to every interface.
            val networkInfo = connectivityManager.activeNetworkInfo
            val enumeration = NetworkInterface.getNetworkInterfaces()
            while (enumeration.hasMoreElements()) {
                val networkInterface = enumeration.nextElement()
                val enumAddress = networkInterface.inetAddresses
                while (enumAddress.hasMoreElements()) {
                    val address = enumAddress.nextElement()
                    // IPv6 addresses are skipped, so only IPv4 is ever returned from this loop.
                    if (address is Inet6Address) continue
                    if (!address.isLoopbackAddress) {
                        // When the type is neither WIFI nor MOBILE, for example Ethernet, no
                        // address is returned here and the code falls through to the host name.
                        if (networkInfo != null && networkInfo.typeName != null
                            && networkInfo.typeName.equals("WIFI", ignoreCase = true)
                        ) {
                            for (deviceName in WIFI_INTERFACES) {
                                if (networkInterface.displayName.contains(deviceName)) {
                                    val totalAddress2 = address.hostAddress
                                    // A null host address falls back to "localhost".
                                    return totalAddress2 ?: defaultHostName
                                }
                            }
                        } else if (networkInfo != null && networkInfo.typeName != null
                            && networkInfo.typeName.equals("MOBILE", ignoreCase = true)
                        ) {
                            for (j in MOBILE_INTERFACES.indices) {
                                if (networkInterface.displayName.contains(MOBILE_INTERFACES[j])) {
                                    val totalAddress2 = address.hostAddress
                                    return totalAddress2 ?: defaultHostName
                                }
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure while going through the interfaces, including a null enumeration, is
            // logged and the host-name fallback is used.
            LogManager.logger.error(
                "NetworkUtil, [getCurrentNetworkIPAddress] Exception",
                ex
            )
        }

        var hostName = "localhost"
        try {
            val address = InetAddress.getLocalHost().hostName
            hostName = address ?: hostName
        } catch (e: Exception) {
            LogManager.logger.error(
                "NetworkUtil, [getCurrentNetworkIPAddress] error occur when get HostName",
                e
            )
        }

        // An empty host name is replaced by "localhost".
        if (0 == hostName.length) {
            hostName = defaultHostName
        }

        return hostName
    }

    fun isNetworkConnected(context: Context?): Boolean {
        return checkNetworkConnected(context, ENABLED, DISABLED)
    }

    /**
     * Returns the caller's chosen values, so the sense of the result can be inverted; a null
     * context or manager gives disconnectedValue.
     */
    fun checkNetworkConnected(
        context: Context?,
        connectedValue: Boolean,
        disconnectedValue: Boolean
    ): Boolean {
        if (context == null) {
            LogManager.logger.error(
                "NetworkUtil,isNetworkConnected :  context is null "
            )
            return disconnectedValue
        }
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        if (connectivityManager == null) {
            LogManager.logger.error(
                "NetworkUtil,isNetworkConnected :  connectivityManager is null "
            )
            return disconnectedValue
        }

        // Each of the ten types is queried; a null NetworkInfo counts as not connected.
        val mobile = connectivityManager.getNetworkInfo(TYPE_MOBILE)
        val wifi = connectivityManager.getNetworkInfo(TYPE_WIFI)
        val mms = connectivityManager.getNetworkInfo(TYPE_MOBILE_MMS)
        val suplMobile = connectivityManager.getNetworkInfo(TYPE_MOBILE_SUPL)
        val dunMobile = connectivityManager.getNetworkInfo(TYPE_MOBILE_DUN)
        val hipriMobile = connectivityManager.getNetworkInfo(TYPE_MOBILE_HIPRI)
        val wimax = connectivityManager.getNetworkInfo(TYPE_WIMAX)
        val bluetooth = connectivityManager.getNetworkInfo(TYPE_BLUETOOTH)
        val dummy = connectivityManager.getNetworkInfo(TYPE_DUMMY)
        val ethernet = connectivityManager.getNetworkInfo(TYPE_ETHERNET)

        // One connected type is enough; for example, Wi-Fi down with mobile up gives
        // connectedValue.
        val isConnected =
            ((mobile != null && mobile.isConnected)
                    || (wifi != null && wifi.isConnected)
                    || (mms != null && mms.isConnected)
                    || (suplMobile != null && suplMobile.isConnected)
                    || (dunMobile != null && dunMobile.isConnected)
                    || (hipriMobile != null && hipriMobile.isConnected)
                    || (wimax != null && wimax.isConnected)
                    || (bluetooth != null && bluetooth.isConnected)
                    || (dummy != null && dummy.isConnected)
                    || (ethernet != null && ethernet.isConnected))

        return if (isConnected) {
            connectedValue
        } else {
            disconnectedValue
        }
    }
}
