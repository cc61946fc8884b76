/*
 * A Float preference whose key comes from floatPreferencesKey(keyName), with 0f as the default
 * value.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey

internal class FloatPreference(keyName: String, value: Float = 0f) : Preference<Float>(keyName, value) {
    override fun createKey(): Preferences.Key<Float> = floatPreferencesKey(keyName)
}
