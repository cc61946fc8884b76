package com.naver.exoplayer.preloader

import com.naver.prismplayer.player.PrismPlayer
import java.io.File

/**
 * An util to clear the old cache directory.
 */
internal object CacheDirCleaner {
    const val CACHE_VERSION = 1

    /**
     * Clears the cache directory and updates the stored cache version to [CACHE_VERSION]
     * if the stored cache version is less than [CACHE_VERSION].
     */
    fun clearCacheIfOutdated(cacheDir: File) {
        val cacheVersion = PrismPlayer.requireInstance().preference.getCacheVersion()
        // The version is stored after deletion, so later calls do nothing. An old version other
        // than 0 is only raised, and no files are deleted.
        if (cacheVersion < CACHE_VERSION) {
            deleteCacheDir(cacheVersion, cacheDir)
            PrismPlayer.requireInstance().preference.setCacheVersion(CACHE_VERSION)
        }
    }

    private fun deleteCacheDir(cacheVersion: Int, cacheDir: File) {
        when (cacheVersion) {
            0 -> {
                // Removes the directory itself as well as its contents.
                cacheDir.deleteRecursively()
            }
        }
    }
}
