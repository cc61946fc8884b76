/*
 * Stores player settings as strings in a private shared-preferences file, reached through a chain
 * of four map wrappers that is built lazily on first access. Opening the chain runs the migrator
 * whenever the stored version differs from the companion constant. The player id and cache secret
 * key are read once per instance and, when absent, generated and written back so later instances
 * reuse them.
 */
package com.naver.prismplayer

import android.content.Context
import android.util.Base64
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.KeyValueMap
import java.security.SecureRandom
import java.util.UUID

class PlayerPreference(context: Context) {
    companion object {
        const val version = "2"
    }

    val context: Context = context.applicationContext ?: PrismPlayer.requireInstance().application
    private val prefs: KeyValueMap<String, String> by lazy { openPreferences() }

    val playerId: String by lazy {
        getString("uuid") ?: UUID.randomUUID().toString().also { putString("uuid", it) }
    }
    /**
     * An empty stored value counts as missing; a fresh key is 32 random bytes saved as unwrapped
     * Base64, which the DEFAULT decode reads back.
     */
    val cacheSecretKey: ByteArray by lazy {
        getString("cacheSecretKey")?.let {
            if (it.isNotEmpty()) {
                return@lazy Base64.decode(it, Base64.DEFAULT)
            }
        }
        val secretKey = ByteArray(32)
        SecureRandom().nextBytes(secretKey)
        putString("cacheSecretKey", Base64.encodeToString(secretKey, Base64.NO_WRAP))
        return@lazy secretKey
    }

    fun getString(key: String): String? {
        return prefs[key]
    }

    fun getCacheVersion() = getString("cacheVersion")?.toIntOrNull() ?: 0

    fun getPlayerGroup() = getString("playerGroup.2")?.toIntOrNull()

    private fun openPreferences(): KeyValueMap<String, String> {
        val map = context.getSharedPreferences("com.naver.prismplayer.pref", Context.MODE_PRIVATE)
            .let { PreferenceKeyValueStore(it) }
            .let { AsyncPreferenceMap(it) }
            .let { EncryptedMap(it) }
            .let { LruCachedMap(it) }
        val ver = map["version"]
        // The version is written only after migration, so the migrator still sees the old value,
        // which is null on a first run.
        if (ver != version) {
            // migrate first.
            PlayerPreferenceMigrator.migrate(context, map, version, ver)
            map.put("version", version)
        }
        PrismPlayer.requireInstance().isDebugMode
        return map
    }

    fun putString(key: String, s: String?) {
        prefs.put(key, s)
    }

    fun setCacheVersion(i: Int) {
        putString("cacheVersion", i.toString())
    }

    fun setPlayerGroup(integer: Int?) {
        // Null and negative groups are both passed to put as null, so -1 and null end the same
        // way, while 3 is stored as "3".
        putString("playerGroup.2", if (integer != null && integer >= 0) integer.toString() else null)
    }

    fun clear() {
        PlayerPreferenceMigrator.clear(prefs)
    }

}
