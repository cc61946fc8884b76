/*
 * Loads a native library by its mapped file name from a fixed list of app directories, and reports
 * whether that worked as the FeatureCheck result. isSupported builds the candidate directories
 * from ApplicationInfo, maps the library name to a file name, and loads the first candidate file
 * that exists. Any throw outside the per-directory attempts is logged and gives false.
 */
package com.naver.prismplayer.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.naver.prismplayer.logger.Logger
import java.io.File

class MappedLibraryLoader : FeatureCheck {

    /**
     * [FeatureCheck.name]
     */
    override val name: String = TAG

    /**
     * [FeatureCheck.isSupported]
     */
    override fun isSupported(context: Context, libraryName: String): Boolean {
        Logger.error(TAG, "[load] called. `$libraryName`")
        try {
            val applicationInfo: ApplicationInfo? = context.applicationInfo
            if (applicationInfo == null) {
                Logger.warn(TAG, "[load] `ApplicationInfo` must not be null. `$libraryName`")
                return false
            }
            val nativeLibraryDir = applicationInfo.nativeLibraryDir
            val dataDir = applicationInfo.dataDir
            // Search order is nativeLibraryDir, then dataDir/lib, then dataDir/libs, then one
            // dataDir/libs/<abi> for each entry of Build.SUPPORTED_ABIS in the device's preference
            // order; the first existing file wins.
            val env = buildList {
                add(nativeLibraryDir)
                add("$dataDir/lib")
                add("$dataDir/libs")
                for (abi in Build.SUPPORTED_ABIS) {
                    add("$dataDir/libs/$abi")
                }
            }
            // On Android, mapLibraryName turns "foo" into "libfoo.so"; the fallback builds the
            // same form when the mapped name is null or empty.
            var mapped = System.mapLibraryName(libraryName)
            if (mapped.isNullOrEmpty()) {
                mapped = "lib$libraryName.so"
            }
            for (dir in env) {
                // A load that throws in one directory is swallowed, so later directories are still
                // tried.
                try {
                    val file = File(dir, mapped)
                    if (file.exists()) {
                        System.load(file.absolutePath)
                        Logger.info(TAG, "[load] success. `${file.absolutePath}`")
                        return true
                    }
                } catch (ignored: Throwable) {
                    // try the next directory
                }
            }
        } catch (e: Throwable) {
            Logger.warn(TAG, "[load] failure. `$libraryName` ${e.message}")
            return false
        }
        // Reached when no candidate file exists or every existing candidate failed to load.
        Logger.warn(TAG, "[load] failure. `$libraryName`")
        return false
    }

    companion object {
        const val TAG = "MappedLibraryLoader"
    }
}
