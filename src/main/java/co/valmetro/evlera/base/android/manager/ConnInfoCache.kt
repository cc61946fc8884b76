package co.valmetro.evlera.base.android.manager

import android.content.Context
import co.valmetro.evlera.base.android.prefs.DataStorePreference
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.android.util.AesUtil
import co.valmetro.evlera.base.android.util.Logger
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File

/**
 * Keeps the last accepted remote-configuration JSON (the gpop connection info) in an encrypted
 * file of the app, so that the next start can apply it before the download.
 */
class ConnInfoCache(
    private val context: Context,
    private val aesUtil: AesUtil,
    private val preferenceStorage: PreferenceStorage,
    private val dispatcher: CoroutineDispatcher,
    private val logger: Logger
) {
    private val file: File get() = File(context.filesDir, FILE_NAME)

    fun init() {
        context.filesDir.mkdirs()
    }

    /** The cached JSON, or null when there is none or it can't be read. */
    fun getCachedJson(): String? = runCatching {
        if (!file.exists()) null else aesUtil.decryptString(DataStorePreference.KEY_ALIAS, file.readText())
    }.onFailure { logger.error("ConnInfoCache read failed", it) }.getOrNull()

    /** Writes the JSON encrypted; when it can't be encrypted nothing is cached. */
    fun setCachedJson(json: String) {
        val encrypted = aesUtil.encryptString(DataStorePreference.KEY_ALIAS, json) ?: return
        runCatching { file.writeText(encrypted) }.onFailure { logger.error("ConnInfoCache write failed", it) }
    }

    fun deleteConnInfoFile() {
        file.delete()
    }

    companion object {
        private const val FILE_NAME = "conn_info.json"
    }
}
