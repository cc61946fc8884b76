/*
 * Top-level helpers around the PrismPlayer singleton: creating players, exposing the application,
 * reading the app version, building a user-agent string, and loading an optional test
 * configuration by reflection. Helpers that call PrismPlayer.requireInstance depend on a
 * PrismPlayer instance existing.
 */
package com.naver.prismplayer

import android.app.Application
import android.content.Context
import android.os.Build

import com.naver.prismplayer.player.PrismPlayer

/**
 * Yields null when the class is absent, cannot be instantiated, or is not a PlayerConfig; any
 * Throwable is swallowed.
 */
fun getTestConfiguration(): ConfigHolder? =
        try {
            when (val newInstance = Class.forName("com.naver.prismplayer.TestConfiguration").newInstance()) {
                is PlayerConfig -> ConfigHolder(newInstance)
                else -> null
            }
        } catch (e: Throwable) {
            null
        }

fun createPlayer(context: Context = PrismPlayer.requireInstance().application, config: Any? = null): PrismPlayer {
    return PrismPlayer.requireInstance().playerFactory.create(context, config)
}

/**
 * If building the detailed string throws, the fallback drops the OS, device, app and library
 * version fields.
 */
fun getUserAgent(appName: String = "", appVersion: String): String =
        try {
            "nApps (Android ${Build.VERSION.RELEASE}; ${Build.MODEL}; $appName; $appVersion) VideoPlayer (neon_and; ${PrismPlayer.VERSION_NAME})"
        } catch (t: Throwable) {
            "nApps (Android) VideoPlayer (neon_and)"
        }

fun getAppVersionName(application: Application): String =
        try {
            // versionName can be null, so the elvis operator maps that case to "0.0.0" as well.
            application.packageManager.getPackageInfo(application.packageName, 0).versionName
        } catch (t: Throwable) {
            "0.0.0"
        } ?: "0.0.0"

val application: Application
    get() = PrismPlayer.requireInstance().application
