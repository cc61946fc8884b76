/*
 * A FeatureCheck that reports a native library as supported when ReLinker can load it.
 */
package com.naver.prismplayer.utils

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.naver.prismplayer.logger.Logger

class ReLinkerLibraryLoader : FeatureCheck {
    override val name = "ReLinkerLibraryLoader"

    override fun isSupported(context: Context, libraryName: String): Boolean {
        Logger.debug(TAG, "[load] called. `$libraryName`")
        // force reloads the library even if it was extracted before, and recursively loads its
        // dependencies first. ReLinker's log lines go to Logger.debug, and any Throwable,
        // including link errors, is logged and reported as false.
        return try {
            ReLinker.log { message -> Logger.debug(TAG, message) }
                .force()
                .recursively()
                .loadLibrary(context, libraryName)
            Logger.info(TAG, "[load] success. `$libraryName`")
            true
        } catch (tr: Throwable) {
            Logger.warn(TAG, "[load] failure. `$libraryName` ${tr.message}")
            false
        }
    }

    companion object {
        private const val TAG = "ReLinkerLibraryLoader"
    }
}
