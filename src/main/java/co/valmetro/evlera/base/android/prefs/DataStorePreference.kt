/*
 * Stores typed key-value settings in a Preferences DataStore, with suspend setters, Flow getters
 * and blocking wrappers around both. Each blocking getter runs on the injected I/O dispatcher
 * through runBlocking and takes the first value of the matching Flow. Those Flows all come from
 * getPreferences, so a read IOException yields the caller's default instead of failing. Each
 * setter writes one key in its own dataStore.edit transaction. The encrypted pair passes strings
 * through AesUtil with a fixed alias, after the plain getter on reads and before the plain setter
 * on writes.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import co.valmetro.evlera.base.android.util.AesUtil
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.android.prefs.PreferenceStorage

/**
 * One injected instance is shared, so every caller reads and writes the same DataStore.
 */
@Singleton
class DataStorePreference @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val aesUtil: AesUtil,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : PreferenceStorage {

    companion object {
        const val PREFS_NAME = "evlera_prefs"
        /**
         * Passed as the alias argument to both the encrypt and decrypt calls below, so encrypted
         * reads and writes use the same alias.
         */
        const val KEY_ALIAS = "YOUR_AES_KEY"
    }

    /**
     * Only an IOException is replaced by an empty Preferences emission, which each Async getter
     * then maps to its default. Any other exception is rethrown to the collector.
     */
    fun getPreferences(): Flow<Preferences> = dataStore.data.catch { exception ->
        if (exception is IOException) emit(emptyPreferences()) else throw exception
    }


    /**
     * Blocks the calling thread until the first value arrives. first() then stops collecting, so
     * the result is a snapshot, not a live value.
     */
    override fun getString(keyName: String, default: String): String = runBlocking(ioDispatcher) {
        getStringAsync(keyName, default).first()
    }

    /**
     * The stored text goes to decryptString, and a null result becomes an empty string. When the
     * key is absent, the default itself is what gets decrypted.
     */
    override fun getEncryptString(keyName: String, default: String): String = runBlocking(ioDispatcher) {
        val encryptedText = getString(keyName, default)
        aesUtil.decryptString(KEY_ALIAS, encryptedText) ?: ""
    }

    override fun getInt(keyName: String, defaultValue: Int): Int = runBlocking(ioDispatcher) {
        getIntAsync(keyName, defaultValue).first()
    }

    override fun getLong(keyName: String, defaultValue: Long): Long = runBlocking(ioDispatcher) {
        getLongAsync(keyName, defaultValue).first()
    }

    override fun getBoolean(keyName: String, defaultValue: Boolean): Boolean = runBlocking(ioDispatcher) {
        getBooleanAsync(keyName, defaultValue).first()
    }

    override fun getFloat(keyName: String, defaultValue: Float): Float = runBlocking(ioDispatcher) {
        getFloatAsync(keyName, defaultValue).first()
    }

    /**
     * Blocks until the edit finishes, so a later getString on the same key returns the new value.
     */
    override fun setString(keyName: String, value: String) = runBlocking(ioDispatcher) {
        setStringAsync(keyName, value)
    }

    /**
     * If encryptString returns null or an empty string, nothing is written and any earlier value
     * under keyName stays.
     */
    override fun setEncryptString(keyName: String, value: String) = runBlocking(ioDispatcher) {
        val encryptedText = aesUtil.encryptString(KEY_ALIAS, value)
        if (!encryptedText.isNullOrEmpty())
            setString(keyName, encryptedText)
    }

    override fun setInt(keyName: String, value: Int) = runBlocking(ioDispatcher) {
        setIntAsync(keyName, value)
    }

    override fun setLong(keyName: String, value: Long) = runBlocking(ioDispatcher) {
        setLongAsync(keyName, value)
    }

    override fun setBoolean(keyName: String, value: Boolean) = runBlocking(ioDispatcher) {
        setBooleanAsync(keyName, value)
    }

    override fun setFloat(keyName: String, value: Float) = runBlocking(ioDispatcher) {
        setFloatAsync(keyName, value)
    }

    /**
     * The Flow emits again on each DataStore change, so a collector sees updates. A key that is
     * not present maps to the default.
     */
    override fun getStringAsync(keyName: String, default: String): Flow<String> = getPreferences().map { prefs ->
        prefs[stringPreferencesKey(keyName)] ?: default
    }

    override fun getIntAsync(keyName: String, defaultValue: Int): Flow<Int> = getPreferences().map { prefs ->
        prefs[intPreferencesKey(keyName)] ?: defaultValue
    }

    override fun getLongAsync(keyName: String, defaultValue: Long): Flow<Long> = getPreferences().map { prefs ->
        prefs[longPreferencesKey(keyName)] ?: defaultValue
    }

    override fun getBooleanAsync(keyName: String, defaultValue: Boolean): Flow<Boolean> = getPreferences().map { prefs ->
        prefs[booleanPreferencesKey(keyName)] ?: defaultValue
    }

    override fun getFloatAsync(keyName: String, defaultValue: Float): Flow<Float> = getPreferences().map { prefs ->
        prefs[floatPreferencesKey(keyName)] ?: defaultValue
    }

    /**
     * edit runs the lambda as one atomic read-modify-write and suspends until it completes. The
     * other Async setters follow the same pattern with their own key types.
     */
    override suspend fun setStringAsync(keyName: String, value: String) {
        dataStore.edit { prefs ->
            prefs[stringPreferencesKey(keyName)] = value
        }
    }

    /** Keeps a debug build's last failure report (the deep links' legacy scheme conversion). */
    suspend fun report(message: String) = setStringAsync("debugReport", message)

    /**
     * Stored under an int-typed key, so it is read back through getInt or getIntAsync with the
     * same name.
     */
    override suspend fun setIntAsync(keyName: String, value: Int) {
        dataStore.edit { prefs ->
            prefs[intPreferencesKey(keyName)] = value
        }
    }

    override suspend fun setLongAsync(keyName: String, value: Long) {
        dataStore.edit { prefs ->
            prefs[longPreferencesKey(keyName)] = value
        }
    }

    override suspend fun setBooleanAsync(keyName: String, value: Boolean) {
        dataStore.edit { prefs ->
            prefs[booleanPreferencesKey(keyName)] = value
        }
    }

    /**
     * Stored under a float-typed key, so it is read back through getFloat or getFloatAsync with
     * the same name.
     */
    override suspend fun setFloatAsync(keyName: String, value: Float) {
        dataStore.edit { prefs ->
            prefs[floatPreferencesKey(keyName)] = value
        }
    }
}
