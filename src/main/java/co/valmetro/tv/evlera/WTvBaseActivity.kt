/*
 * Applies a stored service language to the activity. attachBaseContext wraps the base context in
 * that language's locale before the activity is built. onCreate keeps watching the same preference
 * and reapplies every non-empty value other than NONE to the activity's resources, the global app
 * context and toast, and the language manager. Both paths read the preference storage held by
 * AppGlobals.
 */
package co.valmetro.tv.evlera

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.valmetro.evlera.base.android.ServiceLanguage
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.LocaleContextWrapper
import co.valmetro.evlera.base.android.util.ToastCustomImpl
import app.di.providers.LanguageManagerProvider
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
open class WTvBaseActivity : FragmentActivity() {
    // Stored language name, NONE when nothing is stored
    private fun loadLanguage(): ServiceLanguage {
        val preference = PreferenceKeys.serviceLanguage
        val value = getPreferences().getString(preference.key.name, ServiceLanguage.NONE.name) as String
        // valueOf throws IllegalArgumentException when the stored string matches no enum constant.
        return ServiceLanguage.valueOf(value)
    }

    private fun applyLanguage(language: ServiceLanguage) {
        val langContext = LocaleContextWrapper.wrapWithLanguage(this, language.language)
        // The base context is already attached by now, so the activity's own resources are updated
        // in place instead.
        resources.updateConfiguration(langContext.resources.configuration, langContext.resources.displayMetrics)
        applyLanguageConfig(langContext, language)
        appLanguageManager.setServiceLanguage(language)
    }

    private fun applyLanguageConfig(contextWrapper: ContextWrapper, language: ServiceLanguage) {
        AppGlobals.instance.apply {
            logger.info("applyLanguageImpl: ${language.name}")
            // The toast is rebuilt on the wrapped context so that its text resolves in the chosen
            // language.
            toast = ToastCustomImpl(contextWrapper)
            // Any failure while updating the application context is discarded, so the toast set
            // above still stays in place.
            runCatching {
                appContext.resources.updateConfiguration(
                    contextWrapper.resources.configuration,
                    contextWrapper.resources.displayMetrics
                )
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) return
        // NONE means no override, so newBase keeps the system locale.
        if (loadLanguage() == ServiceLanguage.NONE) {
            super.attachBaseContext(newBase)
        } else {
            val langContext = LocaleContextWrapper.wrapWithLanguage(newBase, loadLanguage().language)
            super.attachBaseContext(langContext)
            // Runs after super so that the global context gets the same configuration the activity
            // starts with.
            applyLanguageConfig(langContext, loadLanguage())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection stops once the activity is destroyed and restarts if the lifecycle
            // reaches CREATED again.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                val preference = PreferenceKeys.serviceLanguage
                getPreferences().getStringAsync(preference.key.name, preference.defaultValue as String)
                    .filter { it.isNotEmpty() }
                    .map { ServiceLanguage.valueOf(it) }
                    .collect { language ->
                        if (language == ServiceLanguage.NONE) return@collect
                        applyLanguage(language)
                    }
            }
        }
    }

    private fun getPreferences(): PreferenceStorage {
        return AppGlobals.instance.prefStorage
    }

    private val appLanguageManager
        get() = run {
            // Looked up through the Hilt application entry point on every access rather than
            // cached.
            EntryPointAccessors.fromApplication(applicationContext, LanguageManagerProvider::class.java)
                .languageManager
        }
}
