/*
 * Reads the device's power, network and background-restriction state as Context extension
 * properties. Each property fetches a system service and maps an exception or a missing service to
 * false, or to UNKNOWN_STATUS for the data saver status. The data saver status name is the numeric
 * status passed through describeDataSaverStatus.
 */
package com.naver.prismplayer.utils

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import androidx.core.net.ConnectivityManagerCompat
import androidx.core.content.ContextCompat

/**
 * dataSaverStatus returns this when the lookup fails. It matches none of the
 * RESTRICT_BACKGROUND_STATUS constants, so describeDataSaverStatus renders it as "UNKNOWN(-1)".
 */
const val UNKNOWN_STATUS: Int = -1

val Context.isIgnoringBatteryOptimizations: Boolean
    get() = try {
        // The try expression yields a nullable Boolean, and comparing it with true turns both null
        // and false into false.
        ContextCompat.getSystemService(this, PowerManager::class.java)?.isIgnoringBatteryOptimizations(packageName)
    } catch (e: Exception) {
        null
    } == true

val Context.isPowerSaveMode: Boolean
    get() = try {
        ContextCompat.getSystemService(this, PowerManager::class.java)?.isPowerSaveMode
    } catch (e: Exception) {
        null
    } == true

val Context.isActiveNetworkMetered: Boolean
    get() = try {
        ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.isActiveNetworkMetered
    } catch (e: Exception) {
        null
    } == true

val Context.dataSaverStatus: Int
    get() = try {
        ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.let { ConnectivityManagerCompat.getRestrictBackgroundStatus(it) }
    } catch (e: Exception) {
        null
    } ?: UNKNOWN_STATUS

 val Context.dataSaverStatusName: String
    get() = dataSaverStatus.let(::describeDataSaverStatus)

val Context.isBackgroundRestricted: Boolean
    get() = if (Build.VERSION.SDK_INT >= 28) {
        try {
            ContextCompat.getSystemService(this, ActivityManager::class.java)?.isBackgroundRestricted
        } catch (e: Exception) {
            null
        } == true
    } else false

 fun describeDataSaverStatus(status: Int): String = when (status) {
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> "DISABLED"
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> "ENABLED"
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> "WHITELISTED"
    else -> "UNKNOWN($status)"
}
