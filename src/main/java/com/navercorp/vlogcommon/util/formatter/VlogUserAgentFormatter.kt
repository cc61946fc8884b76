/*
 * Builds a user-agent string from the Android release, manufacturer and model, a fixed app name
 * and the given version name.
 */
package com.navercorp.vlogcommon.util.formatter

import android.os.Build

object VlogUserAgentFormatter {
    fun getUserAgentAsVlogFormat(versionName: String): String {
        val osInfo = "Android OS ${Build.VERSION.RELEASE}"
        val deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}"
        val appName = "Moment"

        return String.format(
            "nApps (%s; %s; %s; %s)", osInfo, deviceInfo, appName, versionName
        )
    }
}
