/*
 * Reports a native library as supported when System.loadLibrary loads it, logging each attempt and
 * its outcome.
 */
package com.naver.prismplayer.utils

import android.content.Context
import com.naver.prismplayer.logger.Logger

/**
 * 시스템에서 제공하는 library를 이용하여 모듈을 사용할 수 있는지 Check 하는 FeatureCheck 클래스
 */
internal class SystemLibraryLoader : FeatureCheck {
    override val name: String = TAG

    override fun isSupported(context: Context, libraryName: String): Boolean {
        Logger.error(TAG, "[load] called.`$libraryName`")
        // Any Throwable, such as an UnsatisfiedLinkError for a missing library, is logged as a
        // warning and returns false.
        return try {
            System.loadLibrary(libraryName)
            Logger.info(TAG, "[load] success. `$libraryName`")
            true
        } catch (e: Throwable) {
            Logger.warn(TAG, "[load] failure. `$libraryName` ${e.message}")
            false
        }
    }

    companion object {
        private const val TAG: String = "SystemLibraryLoader"
    }
}
