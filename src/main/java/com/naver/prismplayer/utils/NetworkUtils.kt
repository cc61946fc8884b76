/*
 * Network helpers for the player: classifying the active transport, resolving a host, picking a
 * local IP address, checking legacy connection types and reading SIM carrier codes.
 * getNetworkTransport reads NetworkCapabilities and refines cellular through toNetworkTransport.
 * The has/is*Connected functions all funnel into hasConnectedNetwork over legacy
 * ConnectivityManager type constants. getNetworkTransport, resolveHostAddress and
 * getLocalIpAddress catch failures and return NONE or null instead of throwing.
 */
package com.naver.prismplayer.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.telephony.TelephonyManager
import com.naver.prismplayer.player.PrismPlayer
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.regex.Pattern

fun getNetworkTransport(context: Context): NetworkTransport {
    return try {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return NetworkTransport.NONE
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?: return NetworkTransport.NONE
        when {
            // Wi-Fi is tested before Ethernet and cellular, so a network reporting several
            // transports is classed by the first match.
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                NetworkTransport.WIFI
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                NetworkTransport.ETHERNET
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                // For cellular, the legacy subtype refines the result; a missing NetworkInfo, or a
                // subtype toNetworkTransport maps to null, falls back to CELLULAR.
                val networkInfo = connectivityManager.activeNetworkInfo
                networkInfo?.let {
                    (toNetworkTransport(it.subtype))
                } ?: NetworkTransport.CELLULAR
            }
            else -> NetworkTransport.NONE
        }
    } catch (e: Exception) {
        // Any exception while querying the manager yields NONE.
        return NetworkTransport.NONE
    }
}

fun Uri.resolveHostAddress(): String? {
    // The DNS lookup blocks the calling thread; any lookup failure yields null rather than
    // throwing.
    return runCatching { InetAddress.getByName(host).hostAddress }.getOrNull()
}

/**
 * Scans interfaces and their addresses in enumeration order and returns the first non-loopback
 * address whose IPv4-ness equals ipv4.
 */
fun getLocalIpAddress(ipv4: Boolean = true): String? = kotlin.runCatching {
    val interfaces = NetworkInterface.getNetworkInterfaces()
    for (intf in interfaces) {
        val addresses = intf.inetAddresses
        for (inetAddress in addresses) {
            if (!inetAddress.isLoopbackAddress) {
                val sAddr = inetAddress.hostAddress.toUpperCaseUs()
                // An address counts as IPv4 only if its text matches the dotted-quad pattern, so
                // with ipv4 false the first non-matching address is taken.
                if (IPV4_PATTERN.matcher(sAddr).matches() == ipv4) {
                    if (ipv4) {
                        return@runCatching sAddr
                    }
                    // Cuts the IPv6 scope suffix: "FE80::1%WLAN0" becomes "FE80::1"; text without
                    // '%' is kept whole.
                    return@runCatching sAddr
                        .substringBefore(DELIMIT)
                }
            }
        }
    }
    // No matching address, or any exception during enumeration, gives null.
    null
}.getOrNull()

/**
 * Second- and third-generation types become CELLULAR, LTE becomes LTE, and IWLAN becomes WIFI; any
 * type not listed, including NETWORK_TYPE_NR, gives null.
 */
fun toNetworkTransport(networkType: Int): NetworkTransport? {
    return when (networkType) {
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_IDEN,
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> {
            NetworkTransport.CELLULAR
        }

        TelephonyManager.NETWORK_TYPE_LTE -> {
            NetworkTransport.LTE
        }

        TelephonyManager.NETWORK_TYPE_IWLAN -> {
            NetworkTransport.WIFI
        }
        else -> null
    }
}

/**
 * 네트워크 연결 상태를 조회하는 함수
 */
fun hasConnectedNetwork(context: Context, vararg types: Int): Boolean {
    // Unlike getNetworkTransport, this does not catch, and the hard cast throws if the service is
    // missing.
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Returns true as soon as any listed type is connected; passing no types gives false.
    types.forEach {
        val networkInfo = connectivityManager.getNetworkInfo(it)
        if (networkInfo?.isConnected == true) return true
    }
    return false
}

fun isEthernetConnected(context: Context): Boolean {
    return hasConnectedNetwork(context, ConnectivityManager.TYPE_ETHERNET)
}

fun hasWifiOrCellular(context: Context): Boolean {
    return isWifiConnected(context) || isCellularConnected(context)
}

fun isCellularConnected(context: Context): Boolean {
    // WiMAX is counted as cellular here.
    return hasConnectedNetwork(context, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIMAX)
}

fun isPlayerWifiConnected(): Boolean {
    return isWifiConnected(PrismPlayer.requireInstance().application)
}

fun isWifiConnected(context: Context): Boolean {
    // Bluetooth is counted together with Wi-Fi here.
    return hasConnectedNetwork(context, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_BLUETOOTH)
}

fun getCarrierInfo(context: Context = PrismPlayer.requireInstance().application): TelephonyInfo? {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        ?: return null

    // The first three characters become mcc and the rest mnc, e.g. "00101" gives "001" and "01". A
    // string shorter than three characters makes substring throw, and runCatching then leaves both
    // codes null.
    val pair = telephonyManager.simOperator?.emptyToNull()?.let {
        runCatching {
            it.substring(0, 3) to it.substring(3)
        }.getOrNull()
    }

    return TelephonyInfo(
        isRoaming = telephonyManager.isNetworkRoaming,
        mcc = pair?.first,
        mnc = pair?.second,
        networkCountryIso = telephonyManager.networkCountryIso?.emptyToNull(),
        simCountryIso = telephonyManager.simCountryIso?.emptyToNull()
    )
}

/**
 * Separator between an IPv6 address and its scope id.
 */
private const val DELIMIT = '%'
/**
 * Requires four dot-separated octets, each 0–255; leading zeros pass within three digits, e.g.
 * "010" matches [0-1]?\d?\d.
 */
private val IPV4_PATTERN = Pattern.compile(
    "^(" +
        "25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d" +
        ")(\\.(" +
        "25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d" +
        ")){3}$"
)
