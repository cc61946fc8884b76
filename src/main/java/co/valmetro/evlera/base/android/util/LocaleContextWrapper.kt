/*
 * Produces a context whose configuration uses a requested language, and reads the current locale
 * in the way that suits the SDK level.
 */
package co.valmetro.evlera.base.android.util

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

internal class LocaleContextWrapper private constructor(context: Context?) : ContextWrapper(context) {
    companion object {
        @Suppress("DEPRECATION")
        fun getLocale(configuration: Configuration): Locale {
            // Above API 24 (N) the first entry of the locale list is used; at N and below, the
            // single deprecated locale field is used.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                configuration.locales[0]
            } else {
                configuration.locale
            }
        }

        @Suppress("DEPRECATION")
        fun wrapWithLanguage(context: Context, language: String): ContextWrapper {
            // This configuration object is changed by setLocale before createConfigurationContext
            // builds the new context from it.
            val configuration = context.resources.configuration
            val locale = getLocale(configuration)
            // An empty language, or one equal to the current one, leaves both locales untouched,
            // but a new wrapper is still returned.
            if (language != "" && locale.language != language) {
                val locale2 = Locale(language)
                // This also changes the process-wide default, which every later Locale.getDefault
                // caller sees.
                Locale.setDefault(locale2)
                setLocale(configuration, locale2)
            }
            return LocaleContextWrapper(context.createConfigurationContext(configuration))
        }

        @Suppress("DEPRECATION")
        fun setLocale(configuration: Configuration, locale2: Locale?) {
            configuration.setLocale(locale2)
        }
    }
}
