/*
 * Reports whether a native library is available by asking three loaders in turn, and stops at the
 * first one that says yes. The list of loaders is built once, on first use, and written to the
 * log.
 */
package com.naver.prismplayer.utils

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer

@Suppress("FunctionName")
object Linker {
    private const val TAG = "Linker"

    private val loaders: List<FeatureCheck> by lazy {
        listOf<FeatureCheck>(
            ReLinkerLibraryLoader(),
            SystemLibraryLoader(),
            MappedLibraryLoader()
        ).also { loaders ->
            Logger.error(TAG,
                "loaders: " + loaders.joinToString(prefix = "[", postfix = "]", transform = FeatureCheck::name))
        }
    }

    @JvmStatic
    @JvmOverloads
    fun isLoadedIn(
        libraryName: String,
        context: Context? = null
    ): Boolean {
        // Without a context, the application context of the PrismPlayer instance is used, so that
        // instance must already exist.
        val context = context ?: PrismPlayer.requireInstance().application.applicationContext
        return loaders.any { loader ->
            loader.isSupported(context, libraryName)
        }
    }
}
