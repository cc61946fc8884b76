/*
 * Checks device state for the player: whether it runs on an emulator, whether it shows signs of
 * root access, and whether a presentation display is attached. isRooted and isEmulator run their
 * checks in a fixed order, stop at the first hit and report that hit's reason through the optional
 * callback, so the callback fires at most once. The path and package lists below feed isRooted,
 * and readFileText feeds findRunningApp. System services come from the application returned by
 * requireInstance(), so that instance must exist before the service getters or getPresentationName
 * are called.
 */
package com.naver.prismplayer.security

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.media.MediaRouter
import android.os.Build
import android.os.Environment
import android.view.Display
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.isPrintableCodePoint
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * isRooted probes these paths one by one through fileExists, and the first that exists ends the
 * check with ROOTING_FILE.
 */
private val rootFilePaths = arrayOf(// Root 계정
    "/sbin/su", "/system/su", "/system/bin/su",
    // OTA Survival
    "/system/sbin/su",
    // Root 계정 (SuperSU)
    "/system/xbin/su", "/system/xbin/mu",
    // Busybox
    "/system/xbin/.ext/.su",
    // Backup Rootkit
    "/system/usr/su-backup",
    // Super User Settings Data
    "/data/data/com.noshufou.android.su",
    // Super User Applications
    "/system/app/Superuser.apk", "/system/app/su.apk",
    // Extension file will be created upon obtaining root
    "/system/bin/.ext", "/system/xbin/.ext",
    // Some Rooting ROMs can have invalid OTA updates
    "/data/local/xbin/su", "/data/local/bin/su",
    // su enabled mode
    "system/sd/xbin/su",
    // BusyBox
    "/system/bin/failsafe/su", "/system/xbin/bstk/su",
    // su
    "/data/local/su", "/su/bin/su")

/**
 * Split on commas into directory names that isRooted looks for under the data directory, each with
 * a trailing separator.
 */
private val rootAppDataDirs =
    "eu.chainfire.supersu,com.noshufou.android.su,com.scn.rootandrowithoutpc,com.hexamob.howtoroot,com.sheikhbacha.simplerootchecker,de.robv.android.xposed.installer,fi.veetipaananen.android.disableflagsecure".split(
        ","
    )

/**
 * Split on commas into package names that isRooted compares for exact equality against each
 * installed application's packageName.
 */
private val rootAppPackages =
    "com.noshufou.android.su.elite,root.android.su,com.noshufou.android.su,eu.chainfire.supersu,eu.chainfire.supersu.pro,com.koushikdutta.superuser,com.bitcubate.superuser.pro,com.baidu.easyroot,com.baiyi_mobile.easyroot,com.geohot.towelroot,com.thirdparty.superuser".split(
        ","
    )

/**
 * An empty path gives false without touching the file system.
 */
private fun fileExists(filePath: String): Boolean {
    return filePath.isNotEmpty() && File(filePath).exists()
}

/**
 * Android N 부터 /proc 에서 다른 pid 에 접근 불가.
 */
@Deprecated("Android N 부터 /proc 에서 다른 pid 에 접근 불가.")
internal fun findRunningApp(packages: List<String>): String? {
    // Numeric /proc entries are taken as pids. Each pid's cmdline is read, and stat is read only
    // when that read fails and returns null. The first requested package found in the text is
    // returned. The sequence is lazy, so reading stops at the first match, and any throwable gives
    // null.
    return try {
        File("/proc").listFiles()
            ?.asSequence()
            ?.filter { it.isDirectory }
            ?.mapNotNull { file ->
                file.name.toIntOrNull()
            }
            ?.mapNotNull { pid ->
                readFileText("/proc/$pid/cmdline") ?: readFileText("/proc/$pid/stat")
            }
            ?.mapNotNull { data ->
                packages.firstOrNull {
                    // The match ignores case, so the package may sit anywhere in the dot-filled
                    // text.
                    data.contains(it, true)
                }
            }
            ?.firstOrNull()
    } catch (t: Throwable) {
        null
    }
}

/**
 * Reads the file byte by byte and puts '.' in place of every byte that isPrintableCodePoint
 * rejects, so the bytes p, x, q with x rejected give "p.q". A failed read gives null, while an
 * empty file gives "".
 */
private fun readFileText(filePath: String): String? {
    return try {
        val input = BufferedInputStream(FileInputStream(filePath))
        input.use {
        val sb = StringBuilder()
        var char = input.read()
        while (char != -1) {
            when {
                isPrintableCodePoint(char) -> {
                    sb.append(char.toChar())
                }
                else -> {
                    sb.append('.')
                }
            }
            char = input.read()
        }
        sb.toString().apply {
            input.close()
        }
        }
    } catch (t: Throwable) {
        null
    }
}

fun getActivityManager(): ActivityManager? {
    return PrismPlayer.requireInstance().application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
}

fun getDisplayManager(): DisplayManager? {
    return PrismPlayer.requireInstance().application.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
}

fun getMediaRouter(): MediaRouter? {
    return PrismPlayer.requireInstance().application.getSystemService(Context.MEDIA_ROUTER_SERVICE) as? MediaRouter
}

/**
 * Returns the name of the first MediaRouter route that has a presentation display. Failing that,
 * it returns the name of the first display flagged FLAG_PRESENTATION, and otherwise null. A null
 * display array also ends the search with null.
 */
fun getPresentationName(): String? {
    getMediaRouter()?.apply {
        for (i in 0 until routeCount) {
            val route = getRouteAt(i)
            if (route.presentationDisplay != null) {
                return route.name.toString()
            }
        }
    }
    getDisplayManager()?.apply {
        val displays = displays ?: return null
        for (display in displays) {
            // This is a bit test, so a display still matches when other flags are set alongside
            // FLAG_PRESENTATION.
            if (display.flags and Display.FLAG_PRESENTATION == Display.FLAG_PRESENTATION) {
                return display.name
            }
        }
    }
    return null
}

/**
 * The first matching Build field wins, so product "sdk_x86" reports PRODUCT only when the
 * fingerprint, model and manufacturer checks did not match first.
 */
fun isEmulator(callback: ((EmulatorReason) -> Unit)? = null): Boolean {
    val fingerprint = Build.FINGERPRINT
    if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")) {
        callback?.invoke(EmulatorReason.FINGERPRINT)
        return true
    }
    val model = Build.MODEL
    if (model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for x86")) {
        callback?.invoke(EmulatorReason.MODEL)
        return true
    }
    val manufacturer = Build.MANUFACTURER
    if (manufacturer.contains("Genymotion") || manufacturer.contains("chromium")) {
        callback?.invoke(EmulatorReason.MANUFACTURER)
        return true
    }
    val product = Build.PRODUCT
    if (product == "sdk" || product == "google_sdk" || product == "sdk_x86" || product == "vbox86p") {
        callback?.invoke(EmulatorReason.PRODUCT)
        return true
    }
    val brand = Build.BRAND
    if (brand.contains("chromium")) {
        callback?.invoke(EmulatorReason.BRAND)
        return true
    }
    val device = Build.DEVICE
    if (device.startsWith("ghost") && product.startsWith("ghost")) {
        callback?.invoke(EmulatorReason.DEVICE)
        return true
    }
    if (brand.startsWith("generic") && device.startsWith("generic")) {
        callback?.invoke(EmulatorReason.DEVICE)
        return true
    }
    return false
}

/**
 * The checks run in this order: su paths, test-keys tags, starting su, which su, installed root
 * packages, then root app data directories. With a null context, the package check sees an empty
 * list.
 */
@Throws(IOException::class)
fun isRooted(context: Context? = null, callback: ((RootingReason) -> Unit)? = null): Boolean {
    for (path in rootFilePaths) {
        if (fileExists(path)) {
            callback?.invoke(RootingReason.ROOTING_FILE)
            return true
        }
    }

    val tags = Build.TAGS
    if (tags != null && tags.contains("test-keys")) {
        callback?.invoke(RootingReason.TEST_KEY)
        return true
    }

    try {
        // A successful start alone counts as root; the started process is not read, only ended.
        Runtime.getRuntime().exec("su").destroy()
        Logger.error("DeviceUtil", "device has super user")
        callback?.invoke(RootingReason.SUPERUSER_COMMAND)
        return true
    } catch (e: Exception) {
        // su 실행 불가: 다음 검사로 넘어갑니다.
    }

    // Reached only when exec("su") threw. Any output line from which counts as su found. Where
    // which is missing, this exec throws and the checks below decide.
    val exec = try {
        Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
    } catch (e: IOException) {
        null
    }
    var found = false
    // Only the first output line is read. destroy runs in finally, so the process ends even if the
    // read throws, and an IOException from readLine still leaves isRooted.
    try {
        found = exec != null && BufferedReader(
            InputStreamReader(
                exec.inputStream
            )
        ).readLine() != null
        if (found) {
            callback?.invoke(RootingReason.SUPERUSER_COMMAND)
        }
    } finally {
        exec?.destroy()
    }


    if (found) {
        return true
    }

    // An exception while listing or scanning apps is logged, and the search falls through to the
    // data directory check.
    try {
        val packageManager =
            context?.applicationContext?.packageManager
                ?.getInstalledApplications(PackageManager.GET_META_DATA) ?: listOf()

        for (packageName in rootAppPackages) {
            for (installedApplication in packageManager) {
                if (packageName == installedApplication.packageName) {
                    callback?.invoke(RootingReason.ROOTING_PACKAGE)
                    return true
                }
            }
        }
    } catch (e: Exception) {
        Logger.warn("DeviceInfoUtil", "앱 목록이 너무 많음")
    }

    // With a data directory of /data, each entry is probed as /data/data/<entry>/.
    val dataAppDirPath = "${Environment.getDataDirectory().absolutePath}/data/"
    for (appName in rootAppDataDirs) {
        if (fileExists("$dataAppDirPath$appName${File.separator}")) {
            callback?.invoke(RootingReason.ROOTING_FILE)
            return true
        }
    }
    return false
}

/**
 * True exactly when getPresentationName finds a route or display, so the same requireInstance()
 * precondition applies.
 */
fun isExternalDisplayConnected(): Boolean {
    return getPresentationName() != null
}
