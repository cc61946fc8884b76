/*
 * Reads and writes typed preferences through PreferenceStorage by dispatching on the reified type.
 * Each function builds the DataStore key with createKey and calls the Int, Long, Float, Boolean or
 * String accessor under that key's name. Reads of any other type fall back to the default, and
 * writes of any other type are skipped. StringPreference also has getString and setString, which
 * bypass this dispatch and use the encrypted string accessors with keyName.
 */
package co.valmetro.evlera.base.android.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import kotlin.reflect.KProperty

/**
 * The result starts as defaultValue, which itself defaults to the preference's value, so an
 * unsupported T such as Double returns that default without reading storage.
 */
inline fun <reified T : Any> Preference<T>.get(preferenceStorage: PreferenceStorage, defaultValue: T = value): T {
    val prefKey = createKey()
    var result: T = defaultValue

    if (T::class == Int::class) {
        result = preferenceStorage.getInt(prefKey.name, result as Int) as T
    } else if (T::class == Long::class) {
        result = preferenceStorage.getLong(prefKey.name, result as Long) as T
    } else if (T::class == Float::class) {
        result = preferenceStorage.getFloat(prefKey.name, result as Float) as T
    } else if (T::class == Boolean::class) {
        result = preferenceStorage.getBoolean(prefKey.name, result as Boolean) as T
    } else if (T::class == String::class) {
        result = preferenceStorage.getString(prefKey.name, result as String) as T
    }

    return result
}

/**
 * The result comes from the async getter that matches T. For an unsupported type, flowOf emits the
 * default once and completes, so it never reflects storage.
 */
inline fun <reified T : Any> Preference<T>.getAsync(preferenceStorage: PreferenceStorage, defaultValue: T = value): Flow<T> {
    val prefKey = createKey()

    val result = when (T::class) {
        Int::class -> preferenceStorage.getIntAsync(prefKey.name, defaultValue as Int) as Flow<T>
        Long::class -> preferenceStorage.getLongAsync(prefKey.name, defaultValue as Long) as Flow<T>
        Float::class -> preferenceStorage.getFloatAsync(prefKey.name, defaultValue as Float) as Flow<T>
        Boolean::class -> preferenceStorage.getBooleanAsync(prefKey.name, defaultValue as Boolean) as Flow<T>
        String::class -> preferenceStorage.getStringAsync(prefKey.name, defaultValue as String) as Flow<T>
        else -> flowOf(defaultValue)
    }

    return result
}

/**
 * Uses the encrypted string accessor with the raw key, so it reads what setString writes, not what
 * put writes.
 */
fun StringPreference.getString(preferenceStorage: PreferenceStorage, default: String = value): String {
    return preferenceStorage.getEncryptString(keyName, default)
}

// Property delegate that yields the preference's key name
fun <T> Preference<T>.getKeyName(thisRef: Any?, property: KProperty<*>): String = keyName

/**
 * An unsupported T is dropped with no error. For a StringPreference, prefKey.name equals keyName,
 * so this writes under the same name as setString but through the plain setString accessor rather
 * than the encrypted one.
 */
inline fun <reified T : Any> Preference<T>.put(preferenceStorage: PreferenceStorage, newValue: T) {
    val prefKey = createKey()

    if (T::class == Int::class) {
        preferenceStorage.setInt(prefKey.name, newValue as Int)
    } else if (T::class == Long::class) {
        preferenceStorage.setLong(prefKey.name, newValue as Long)
    } else if (T::class == Float::class) {
        preferenceStorage.setFloat(prefKey.name, newValue as Float)
    } else if (T::class == Boolean::class) {
        preferenceStorage.setBoolean(prefKey.name, newValue as Boolean)
    } else if (T::class == String::class) {
        preferenceStorage.setString(prefKey.name, newValue as String)
    }
}

/**
 * Same type dispatch as put, using the async setters; unsupported types are skipped.
 */
suspend inline fun <reified T : Any> Preference<T>.setValueSuspend(preferenceStorage: PreferenceStorage, newValue: T) {
    val prefKey = createKey()

    if (T::class == Int::class) {
        preferenceStorage.setIntAsync(prefKey.name, newValue as Int)
    } else if (T::class == Long::class) {
        preferenceStorage.setLongAsync(prefKey.name, newValue as Long)
    } else if (T::class == Float::class) {
        preferenceStorage.setFloatAsync(prefKey.name, newValue as Float)
    } else if (T::class == Boolean::class) {
        preferenceStorage.setBooleanAsync(prefKey.name, newValue as Boolean)
    } else if (T::class == String::class) {
        preferenceStorage.setStringAsync(prefKey.name, newValue as String)
    }
}

/**
 * This pairs with getString above, which reads through getEncryptString. get and getAsync read
 * through the plain string accessors instead.
 */
fun StringPreference.setString(preferenceStorage: PreferenceStorage, newValue: String) {
    preferenceStorage.setEncryptString(keyName, newValue)
}
