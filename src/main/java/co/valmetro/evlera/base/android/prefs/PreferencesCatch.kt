/*
 * Recovers a Preferences flow from I/O errors by emitting empty preferences, so the readers above
 * fall back to their defaults.
 */
package co.valmetro.evlera.base.android.prefs

import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

suspend fun FlowCollector<Preferences>.emitEmptyOnIOException(exception: Throwable) {
    if (exception is IOException) {
        emit(emptyPreferences())
    } else {
        // Any other exception is rethrown unchanged.
        throw exception
    }
}
