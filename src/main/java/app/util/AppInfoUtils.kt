/*
 * Works out which of the app's processes the code runs in and whether that is the main process.
 * The main process name comes from the application info's process name, falling back to a manifest
 * metadata entry. The current name is found by matching this process's pid against the
 * ActivityManager's list of running processes, and isMainProcess compares the two. Each lookup
 * catches exceptions, logs them at debug level and returns a placeholder instead of throwing.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.text.TextUtils

object AppInfoUtils {
    /**
     * A null context or an exception gives "unknown", while an empty name gives the different
     * string "unknown process", so a caller can tell the two cases apart.
     */
    fun getProcessName(context: Context?): String {
        if (context == null) {
            return "unknown"
        }
        return try {
            var processName = context.applicationInfo.processName
            if (processName.isNotEmpty()) {
                processName
            } else "unknown process"
        } catch (e: Exception) {
            LogManager.logger.debug("AppInfoUtils, getProcessName error", e)
            "unknown"
        }
    }

    /**
     * Returns "" for a null context or an exception, and uses the metadata value only when the
     * application info's process name is empty.
     */
    fun getMainProcessName(context: Context?): String? {
        if (context == null) {
            return ""
        }
        return try {
            var processName: String? = context.applicationContext.applicationInfo.processName
            if (TextUtils.isEmpty(processName)) {
                processName = getMainProcessNameFromMeta(context)
            }
            processName
        } catch (e: Exception) {
            LogManager.logger.debug("AppInfoUtils, getMainProcessName error", e)
            ""
        }
    }

    fun isMainProcess(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        // When either process name cannot be determined, the process is treated as the main one
        val mainProcessName = getMainProcessName(context)
        if (TextUtils.isEmpty(mainProcessName)) {
            return true
        }
        // A null result, from a failed lookup or no matching pid, counts as the main process.
        val currentProcessName = getCurrentProcessName(context.applicationContext)
        // For example, main "com.example.app" and current "com.example.app:push" give false.
        return TextUtils.isEmpty(currentProcessName) || mainProcessName == currentProcessName
    }

    @JvmStatic
    fun getMainProcessNameFromMeta(context: Context?): String? {
        if (context == null) return ""
        try {
            val info = context!!.applicationContext.packageManager.getApplicationInfo(
                context.applicationContext.packageName,
                PackageManager.GET_META_DATA
            )
            // Missing metadata is replaced by an empty Bundle, so getString yields null and the
            // elvis operator returns "".
            val metaData = info.metaData ?: Bundle()
            return metaData.getString("com.naver.nelo.sdk.android.MainProcessName") ?: ""
        } catch (e: Exception) {
            LogManager.logger.debug("AppInfoUtils, getMainProcessNameFromMeta error", e)
        }
        return ""
    }

    /**
     * Returns null when the service is missing, the process list is null, no entry has this pid,
     * or an exception is thrown.
     */
    fun getCurrentProcessName(context: Context): String? {
        try {
            val pid = Process.myPid()
            val manager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    ?: return null
            val runningAppProcessInfoList = manager.runningAppProcesses ?: return null
            runningAppProcessInfoList.forEach {
                if (it == null) {
                    // return@forEach only skips this null entry; the loop goes on to the next one.
                    return@forEach
                }
                if (it.pid == pid) {
                    return it.processName
                }
            }
        } catch (e: Exception) {
            LogManager.logger.debug("AppInfoUtils, getCurrentProcessName error", e)
        }

        return null
    }
}
