/*
 * Classifies the current connection into a short label by checking, in order, whether any network
 * is active, then Wi-Fi, Ethernet or Bluetooth, then WiMAX, then mobile data. The first match
 * decides the answer, and mobile connections are further split by radio subtype. Every call
 * queries ConnectivityManager afresh, so nothing is cached between calls.
 */
package co.valmetro.evlera.base.android.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object NetworkUtil {

    private const val NETWORK_3G = "3G"
    private const val NETWORK_2G = "2G"
    private const val NETWORK_UNKNOWN = "UNKNOWN"
    private const val NETWORK_WIFI = "WIFI"
    private const val NETWORK_NONE = "NONE"
    private const val NETWORK_WIMAX = "WIMAX"
    private const val NETWORK_LTE = "LTE"
    private const val NETWORK_5G = "5G"

    /**
     * 네트웍 종류를 연산처리하여 반환합니다.
     * 데이터나 와이파이 연결상태가 아니면 NONE ( 예:비행기모드)
     * 데이터 연결이면 사용하는 통신사업자의 네트워크 타입을 2G/3G/LTE/5G/UNKNOWN 중 하나로 설정
     * @param context 안드로이드 서비스를 사용하기 위한 context
     * @return 2G/3G/LTE/5G/UNKNOWN/WIFI/WIMAX/NONE 중 하나, 또는 알 수 없는 subtype 값을 반환
     */
    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context): String {
        // Without an active network, no other check runs.
        if (!isNetworkAvailable(context)) {
            return NETWORK_NONE
        }

        // check wifi
        if (isWifiConnected(context)) {
            return NETWORK_WIFI
        }

        // check wimax
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // getNetworkInfo returns null on devices that lack that network type, hence the null
        // checks.
        val nwInfo4G = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX)
        if (nwInfo4G != null) {
            if (nwInfo4G.isConnected) {
                return NETWORK_WIMAX
            }
        }

        // not wifi nor wimax. so it is mobile network
        val nwInfoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        // Also reached when a network is active but is none of the types checked above, so such a
        // connection is reported as NONE.
        if (nwInfoMobile == null || !nwInfoMobile.isConnected) {
            // mobile data is turned off. do nothing
            return NETWORK_NONE
        } else {
            // check mobile network subtype
            when (nwInfoMobile.subtype) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> return NETWORK_UNKNOWN
                // Subtypes are grouped only by these lists. A subtype added to neither list is
                // returned as its number rather than as a generation label.
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> return NETWORK_2G
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> return NETWORK_3G
                TelephonyManager.NETWORK_TYPE_LTE -> return NETWORK_LTE
                // Any subtype not matched by these branches, including ones added in newer
                // platform versions, falls through to its numeric value as a string rather than
                // UNKNOWN.
                TelephonyManager.NETWORK_TYPE_NR -> return NETWORK_5G
                else -> return nwInfoMobile.subtype.toString()
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True for any active network, whether or not it actually reaches the internet.
        return cm.activeNetwork != null
    }

    /**
     * return true if network is wifi|ethernet|bluetooth connected.
     */
    @SuppressLint("MissingPermission")
    fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Stops at the first connected type among Wi-Fi, Ethernet and Bluetooth. A type the device
        // lacks yields null and is skipped.
        val nwInfoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (nwInfoWifi != null) {
            if (nwInfoWifi.isConnected) {
                return true
            }
        }

        val nwInfoEth = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
        if (nwInfoEth != null) {
            if (nwInfoEth.isConnected) {
                return true
            }
        }

        val nwInfoBluetooth = cm.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH)
        if (nwInfoBluetooth != null) {
            if (nwInfoBluetooth.isConnected) {
                return true
            }
        }

        return false
    }
}
