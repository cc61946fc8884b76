/*
 * Switches a context to a given locale: it sets the JVM default locale, then from API 24 derives a
 * new configuration context, while older versions update the passed context's resources in place,
 * and wraps the result.
 */
package co.valmetro.tv.evlera.utility

import android.content.Context
import android.content.ContextWrapper
import android.os.Build

import java.util.Locale

class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
    fun wrapContext(context: Context, newLocale: Locale): ContextWrapper {
        var context = context
        val resources = context.resources
        val configuration = resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(newLocale)
            Locale.setDefault(newLocale)
            context = context.createConfigurationContext(configuration)
        } else {
            Locale.setDefault(newLocale)
            configuration.setLocale(newLocale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return ContextWrapper(context)
    }
}
