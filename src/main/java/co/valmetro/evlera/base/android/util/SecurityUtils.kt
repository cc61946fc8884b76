/*
 * Runs device checks that end in SecurityDenialException. checkSecurity first requires every
 * remaining display, every media route's presentation display and an activity's window to carry
 * FLAG_SECURE. It then scans /proc for a process whose name contains a package name from
 * AppInfoProvider. Small helpers read and write the usingTelephonyManager preference, and
 * getDeviceId derives an id from ANDROID_ID.
 */
package co.valmetro.evlera.base.android.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.media.MediaRouter
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.Display
import android.view.WindowManager
import co.valmetro.evlera.base.android.manager.AppInfoProvider
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Locale
import java.util.UUID

object SecurityUtils {
    /** 미승인 단말 및 프로세스에 대한 차단여부. */
    fun isSecurityCheckEnabled(): Boolean {
        return true
    }

    /** 보안 검사 지원 여부 API LEVEL 17 (JELLY_BEAN_MR1 / 4.2)  */
    fun isApiSupported(): Boolean {
        return true
    }

    /**
     * Reads the usingTelephonyManager key by its name, falling back to the key's own default when
     * nothing is stored.
     */
    fun loadBooleanPref(prefStorage: PreferenceStorage): Boolean {
        val preference = PreferenceKeys.usingTelephonyManager
        val defaultValue = preference.defaultValue
        return prefStorage.getBoolean(preference.key.name, defaultValue)
    }

    fun savePrefBoolean(prefStorage: PreferenceStorage, value: Boolean) {
        val preference = PreferenceKeys.usingTelephonyManager
        prefStorage.setBoolean(preference.key.name, value)
    }

    /**
     * 디바이스 고유번호.
     */
    @Deprecated("DeviceIdProvider 사용해주세요.")
    fun getDeviceId(context: Context): String {
        // Prefixing an empty string turns a null ANDROID_ID into the text "null" instead of
        // failing.
        val androidId = "" + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Both halves come from one 32-bit hash. A hash of 1 gives UUID(1, 4294967296), printed as
        // 00000000-0000-0001-0000-000100000000, so the low 32 bits of the second half are always
        // zero.
        return UUID(androidId.hashCode().toLong(), (androidId.hashCode().toLong() shl 32)).toString()
    }

    @SuppressLint("ObsoleteSdkInt")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Throws(SecurityDenialException::class, NotValidVersionException::class)
    fun assertSecureDisplay(context: Context) {
        // A finishing activity is skipped entirely, so none of the checks below run for it.
        if (context is Activity && context.isFinishing) return
        if (!isApiSupported()) {
            throw NotValidVersionException()
        }
        val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displays = dm.displays

        // Copied into a mutable list so removeIgnoredDisplays can drop entries before the search.
        val displayList: MutableList<Display> = mutableListOf(*displays)
        AppGlobals.logger.info("display, cnt:" + displays.size)
        removeIgnoredDisplays(context, displayList)

        val display = findNonSecureDisplay(displayList)
        if (display != null) {
            // The installed package list is logged only on this failure, before the exception
            // leaves the method.
            logInstalledPackages(context)
            AppGlobals.logger.error("SecurityDenialException, displayInfo(nonSecureDisplay): $display")
            throw SecurityDenialException("NOT SECURED:" + display.name)
        }
        val mr = context.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
        val cnt = mr.routeCount
        // Names accumulate without separators, so the message lists every route checked up to and
        // including the failing one.
        var routesNames = ""
        for (i in 0 until cnt) {
            val routeInfo = mr.getRouteAt(i)
            AppGlobals.logger.info("route=" + routeInfo.name)
            routesNames += routeInfo.name

            val disp = routeInfo.presentationDisplay
            if (disp != null && isNotSecure(disp)) {
                AppGlobals.logger.error("SecurityDenialException, displayInfo(getPresentationDisplay): $disp")
                throw SecurityDenialException("RouteInfo.name=" + routesNames +
                        ", Display.name=" + disp.name)
            }
        }
        // Only an Activity has a window to inspect; other contexts pass once their displays and
        // routes are accepted.
        if (context is Activity) {
            val flags = context.window.attributes.flags
            if ((flags and WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                throw SecurityDenialException("FLAG_SECURE is invalid")
            }
        }
    }

    private fun isWhitelistedDisplay(context: Context, display: Display): Boolean {
        val displayName = display.name
        val allows = listOf<String>()   // TODO 추가 허락된 디스플레이명 있다면 여기....
        return if (!allows.isEmpty()) {
            allows.contains(displayName)
        } else false
    }

    private fun findNonSecureDisplay(displays: List<Display>): Display? {
        for (disp in displays) {
            if (isNotSecure(disp)) {
                return disp
            }
        }
        return null
    }

    private fun findPrivateDisplay(displays: List<Display>): Display? {
        for (disp in displays) {
            if ((disp.flags and Display.FLAG_PRIVATE) != 0) {
                return disp
            }
        }
        return null
    }

    private fun isNotSecure(display: Display): Boolean {
        return (display.flags and Display.FLAG_SECURE) == 0
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun isExcludedDisplay(display: Display): Boolean {
        return false
    }

    // Drops non-secure displays that are excluded or whitelisted from the check.
    private fun removeIgnoredDisplays(context: Context, displays: MutableList<Display>) {
        val iterator = displays.iterator()
        while (iterator.hasNext()) {
            val display = iterator.next()
            // A display is dropped only if it lacks FLAG_SECURE and is excluded or whitelisted.
            // With isExcludedDisplay returning false and an empty allow list, nothing is removed
            // now.
            if (isNotSecure(display) && (isExcludedDisplay(display) || isWhitelistedDisplay(context, display))) {
                iterator.remove()
            }
        }
    }

    private fun logInstalledPackages(context: Context) {
        val packages = context.packageManager.getInstalledPackages(0)
        val sb = StringBuilder()
        for (pkg in packages) {
            sb.append(pkg.packageName).append("\n")
        }
        AppGlobals.logger.info("WHOLE PACKAGE NAMES\n$sb")
    }

    @Throws(SecurityDenialException::class)
    fun checkAppNotRunning(context: Context, connInfoManager: AppInfoProvider) {
        // On the main thread the method returns at once, so the /proc scan runs only when called
        // from another thread.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            return
        }
        val packageNames = connInfoManager.getPermissions(context)
        if (packageNames.isEmpty()) return
        val proc = findRunningPackage(packageNames)
        if (!proc.isNullOrEmpty()) {
            throw SecurityDenialException("$proc is running")
        }
    }

    fun findRunningPackage(packageNameList: Array<String>): String? {
        val procDir = File("/proc")
        // listFiles returns null when /proc can't be listed, and that counts as no running
        // package.
        val procFiles = procDir.listFiles()
                ?: return null
        for (procFile in procFiles) {
            if (!procFile.isDirectory) continue
            val pid: Int
            pid = try {
                // Only numeric directory names are process ids; others, such as self, are skipped.
                procFile.name.toInt()
            } catch (e: NumberFormatException) {
                continue
            }
            var name = readFileText(String.format("/proc/%d/cmdline", pid))
            // stat is the fallback when cmdline is unreadable or empty, as it is for kernel
            // threads.
            if (name == null || name.isEmpty()) {
                name = readFileText(String.format("/proc/%d/stat", pid))
            }
            if (name.isNullOrEmpty()) continue
            for (pn in packageNameList) {
                val nlName = name.lowercase(Locale.US)
                // Matching is a case-insensitive substring test, so a cmdline of
                // com.sample.Viewer:remote matches the entry com.sample.viewer. The first listed
                // package found in the earliest matching process is returned.
                if (nlName.contains(pn.lowercase(Locale.US))) {
                    return pn
                }
            }
        }
        return null
    }

    /**
     * Joins lines with a newline and adds none at the end, so lines "a" and "b" give "a", newline,
     * "b". text is assigned only after the whole file is read, so a failed open or read returns
     * null.
     */
    private fun readFileText(filename: String): String? {
        var reader: BufferedReader? = null
        var text: String? = null
        try {
            try {
                val sb = StringBuilder()
                reader = BufferedReader(FileReader(filename))
                var line: String? = reader.readLine()
                var separator = ""
                while (line != null) {
                    sb.append(separator).append(line)
                    separator = "\n"
                    line = reader.readLine()
                }
                text = sb.toString()
            } finally {
                reader?.close()
            }
        } catch (e: IOException) {
            // unreadable files yield whatever text was read so far
        }
        return text
    }

    @Throws(SecurityDenialException::class, NotValidVersionException::class)
    fun checkSecurity(context: Context, connInfoManager: AppInfoProvider) {
        // The display check runs first, and any exception it throws skips the process scan.
        assertSecureDisplay(context)
        checkAppNotRunning(context, connInfoManager)
    }

}
