/*
 * Wraps a PlayerConfig by delegation and adds values resolved once at construction: test mode, app
 * version, package name, the default locale's country and language, and a preference store.
 * runConfigBlock sets Logger from the debug flag, then runs the configured block with this holder.
 */
package com.naver.prismplayer

import androidx.core.os.LocaleListCompat
import com.naver.prismplayer.logger.Logger

class ConfigHolder(conf: PlayerConfig) : PlayerConfig by conf {
    val isTestMode: Boolean
    val versionName: String
    /**
     * Empty when the default locale list has no first entry.
     */
    val country = LocaleListCompat.getDefault()[0]?.country ?: ""
    val language = LocaleListCompat.getDefault()[0]?.language ?: ""
    val packageName: String
    val preference = PlayerPreference(application.applicationContext)

    /**
     * Read from preference on every access, not cached.
     */
    val sessionId: String get() = preference.playerId

    init {
        // a configuration named "TEST" (any case) runs without app version and package name
        if (conf.name.equals("TEST", true)) {
            isTestMode = true
            versionName = ""
            packageName = ""
        } else {
            isTestMode = false
            versionName = application.runCatching {
                packageManager.getPackageInfo(packageName, 0).versionName
            }.getOrNull() ?: "0.0.0"
            packageName = application.packageName
        }
    }

    fun runConfigBlock() {
        Logger.isEnabled = isDebugMode
        // Any exception from the block is caught and dropped.
        runCatching {
            configBlock?.run {
                invoke(this@ConfigHolder)
            }
        }
    }
}
