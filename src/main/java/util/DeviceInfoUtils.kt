/*
 * Collects device facts for logs: whether known su binaries or a superuser package exist on disk,
 * the network operator's name and country, the default locale and the model. Each telephony lookup
 * falls back when the service or its value is missing or empty.
 */
package util

import android.content.Context
import android.telephony.TelephonyManager
import java.io.File
import java.util.Locale

/**
 * Device facts attached to every log.
 */
object DeviceInfoUtils {
    private val suPaths = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")

    fun isRooted(): Boolean = suPaths.any { File(it).exists() }

    private fun telephony(context: Context): TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /**
     * An empty or absent operator name becomes "unknown".
     */
    fun carrier(context: Context): String =
        telephony(context)?.networkOperatorName?.takeIf { it.isNotEmpty() } ?: "unknown"

    /**
     * Falls back to the default locale's country, which may itself be an empty string.
     */
    fun countryCode(context: Context): String =
        telephony(context)?.networkCountryIso?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country

    fun locale(): String = Locale.getDefault().toString()

    @JvmStatic
    fun getLocale(): String = locale()

    @JvmStatic
    fun getDeviceModel(): String = android.os.Build.MODEL

    /**
     * The same rule as countryCode, for callers that already hold a TelephonyManager.
     */
    @JvmStatic
    fun getCountryCode(telephonyManager: TelephonyManager): String =
        telephonyManager.networkCountryIso?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country
}
