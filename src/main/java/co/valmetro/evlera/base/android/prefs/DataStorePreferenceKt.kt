/*
 * Extension functions that read and write a DataStore preference key through PreferenceStorage,
 * using the key's name as the storage key. Each function branches on the reified type T, so T must
 * be known where it is called. Only Int, Long, Float, Boolean and String reach storage. Reads of
 * any other type return the default, and writes of any other type are dropped.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import co.valmetro.evlera.base.android.prefs.PreferenceStorage

// Reads the value stored under this key, picking the storage accessor by the reified type.
inline fun <reified T : Any> Preferences.Key<T>.getSync(preferenceStorage: PreferenceStorage, defaultValue: T): T {
    // The match is on Kotlin KClass objects. For example, Preferences.Key<Long> gives T = Long, so
    // the call takes the getLong branch, and both casts in that branch agree with T.
    return when (T::class) {
        Int::class -> preferenceStorage.getInt(name, defaultValue as Int) as T
        Long::class -> preferenceStorage.getLong(name, defaultValue as Long) as T
        Float::class -> preferenceStorage.getFloat(name, defaultValue as Float) as T
        Boolean::class -> preferenceStorage.getBoolean(name, defaultValue as Boolean) as T
        String::class -> preferenceStorage.getString(name, defaultValue as String) as T
        else -> defaultValue
    }
}

// Unsupported types fall back to a flow of the default value.
inline fun <reified T : Any> Preferences.Key<T>.getAsync(preferenceStorage: PreferenceStorage, defaultValue: T): Flow<T?> {
    return when (T::class) {
        // The cast to Flow<T> is not checked at runtime because of type erasure. It holds here
        // only because T is Int in this branch.
        Int::class -> preferenceStorage.getIntAsync(name, defaultValue as Int) as Flow<T>
        Long::class -> preferenceStorage.getLongAsync(name, defaultValue as Long) as Flow<T>
        Float::class -> preferenceStorage.getFloatAsync(name, defaultValue as Float) as Flow<T>
        Boolean::class -> preferenceStorage.getBooleanAsync(name, defaultValue as Boolean) as Flow<T>
        String::class -> preferenceStorage.getStringAsync(name, defaultValue as String) as Flow<T>
        else -> flowOf(defaultValue)
    }
}

/**
 * Stores the value through the plain setters, chosen by T as in getSync; a value of any other type
 * is not stored and raises no error.
 */
inline fun <reified T : Any> Preferences.Key<T>.setSync(preferenceStorage: PreferenceStorage, value: T) {
    when (T::class) {
        Int::class -> preferenceStorage.setInt(name, value as Int)
        Long::class -> preferenceStorage.setLong(name, value as Long)
        Float::class -> preferenceStorage.setFloat(name, value as Float)
        Boolean::class -> preferenceStorage.setBoolean(name, value as Boolean)
        String::class -> preferenceStorage.setString(name, value as String)
        else -> {}
    }
}

/**
 * Stores the value by calling the *Async setters, and must run inside a coroutine; a value of any
 * other type is skipped, as in setSync.
 */
suspend inline fun <reified T : Any> Preferences.Key<T>.setSuspend(preferenceStorage: PreferenceStorage, value: T) {
    when (T::class) {
        Int::class -> preferenceStorage.setIntAsync(name, value as Int)
        Long::class -> preferenceStorage.setLongAsync(name, value as Long)
        Float::class -> preferenceStorage.setFloatAsync(name, value as Float)
        Boolean::class -> preferenceStorage.setBooleanAsync(name, value as Boolean)
        String::class -> preferenceStorage.setStringAsync(name, value as String)
        else -> {}
    }
}
