/*
 * Every value is addressed by a plain key-name string. Every getter takes the default to return
 * when the key is absent, so callers never receive null. Encryption covers strings only, and only
 * through the blocking getEncryptString and setEncryptString pair, which has no Flow or suspending
 * form.
 */
package co.valmetro.evlera.base.android.prefs

import kotlinx.coroutines.flow.Flow

/**
 * Typed key-value storage of the app's settings, implemented by DataStorePreference: blocking
 * getters and setters, Flow getters and suspending setters, and encrypted strings.
 */
interface PreferenceStorage {
    fun getString(keyName: String, default: String): String
    fun getEncryptString(keyName: String, default: String): String
    fun getInt(keyName: String, defaultValue: Int): Int
    fun getLong(keyName: String, defaultValue: Long): Long
    fun getBoolean(keyName: String, defaultValue: Boolean): Boolean
    fun getFloat(keyName: String, defaultValue: Float): Float
    fun setString(keyName: String, value: String)
    fun setEncryptString(keyName: String, value: String)
    fun setInt(keyName: String, value: Int)
    fun setLong(keyName: String, value: Long)
    fun setBoolean(keyName: String, value: Boolean)
    fun setFloat(keyName: String, value: Float)
    /**
     * The Flow getters are read by collecting. The suspending setters below suspend the calling
     * coroutine instead of blocking its thread, as the setters above do.
     */
    fun getStringAsync(keyName: String, default: String): Flow<String>
    fun getIntAsync(keyName: String, defaultValue: Int): Flow<Int>
    fun getLongAsync(keyName: String, defaultValue: Long): Flow<Long>
    fun getBooleanAsync(keyName: String, defaultValue: Boolean): Flow<Boolean>
    fun getFloatAsync(keyName: String, defaultValue: Float): Flow<Float>
    suspend fun setStringAsync(keyName: String, value: String)
    suspend fun setIntAsync(keyName: String, value: Int)
    suspend fun setLongAsync(keyName: String, value: Long)
    suspend fun setBooleanAsync(keyName: String, value: Boolean)
    suspend fun setFloatAsync(keyName: String, value: Float)
}
