package app.media

import android.content.Context
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.storage.CacheStorageType
import co.valmetro.evlera.base.android.util.storage.FilesStorageType
import java.io.File

/**
 * The app's storage folders: one folder per storage type under the app's cache dir (or files dir
 * for FilesStorageType), made on first use.
 */
class CacheStorageManager private constructor(private val context: Context) {
    fun getCacheDir(type: CacheStorageType): File = folder(context.cacheDir, type.name)

    fun getFilesDirectory(type: FilesStorageType): File = folder(context.filesDir, type.name)

    private fun folder(parent: File, name: String): File =
        File(parent, name.lowercase()).apply { if (!exists()) mkdirs() }

    companion object {
        @Volatile
        private var instance: CacheStorageManager? = null

        @JvmStatic
        fun getInstance(): CacheStorageManager =
            instance ?: synchronized(this) {
                instance ?: CacheStorageManager(AppGlobals.appContext.applicationContext).also { instance = it }
            }
    }
}
