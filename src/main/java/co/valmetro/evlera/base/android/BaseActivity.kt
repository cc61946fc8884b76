/*
 * Keeps each activity's locale in step with a stored service language. attachBaseContext wraps the
 * base context with the saved language before creation. onCreate then watches the language
 * preference as a flow and listens on the global bus for LanguageRefreshEvent, and both call
 * applyLanguage. applyLanguage updates this activity's and the application's resources, rebuilds
 * the global toast and hands the language to two Hilt-provided managers. Logger, preference
 * storage, toast and app context are shared through AppGlobals.
 */
package co.valmetro.evlera.base.android

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.LocaleContextWrapper
import co.valmetro.evlera.base.android.util.ToastCustomImpl
import app.di.providers.AndroidManagerProvider
import app.di.providers.LanguageManagerProvider
import events.LanguageRefreshEvent
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.android.prefs.PreferenceStorage

open class BaseActivity : AppCompatActivity() {

    /**
     * The tag is the runtime subclass's simple name, so each concrete activity logs under its own
     * name.
     */
    fun getLogger(): Logger {
        return AppGlobals.logger
            .withTag(javaClass.simpleName)
    }

    fun getPreferenceStore(): PreferenceStorage {
        return AppGlobals.prefStorage
    }

    fun applyLanguage(language: ServiceLanguage) {
        val context = this
        val languageContext = LocaleContextWrapper.wrapWithLanguage(context, language.language)

        val metrics = languageContext.resources.displayMetrics
        val config = languageContext.resources.configuration
        // Copies the wrapped context's configuration, which carries the chosen locale, onto this
        // activity's resources so later string lookups use the new language.
        resources.updateConfiguration(config, metrics)

        applyLanguageImpl(languageContext, language)

        // Both managers are fetched through Hilt entry points on the application context on every
        // call rather than kept in fields.
        val globalLanguageService = EntryPointAccessors
            .fromApplication(applicationContext, AndroidManagerProvider::class.java)
            .androidManager

        globalLanguageService.setServiceLanguage(language)

        val serviceLanguageManager = EntryPointAccessors
            .fromApplication(applicationContext, LanguageManagerProvider::class.java)
            .languageManager

        serviceLanguageManager.setServiceLanguage(language)
    }

    fun applyLanguageImpl(languageContext : ContextWrapper, language: ServiceLanguage) {
        getLogger().log("applyLanguageImpl: ${language.name}")

        // Building the toast on the wrapped context makes toast text follow the new language.
        AppGlobals.toast = ToastCustomImpl(languageContext)

        // Applies the language to the application resources too; failures are ignored.
        try {
            val appContext = AppGlobals.appContext
            val resources = appContext.resources
            val metrics = languageContext.resources.displayMetrics
            val config = languageContext.resources.configuration
            resources.updateConfiguration(config, metrics)
        } catch (t: Throwable) {
        }
    }

    fun getSavedLanguage() : ServiceLanguage {
        val preference = PreferenceKeys.serviceLanguage
        // A missing key yields "NONE". valueOf throws IllegalArgumentException for a name matching
        // no constant, and this method does not catch it.
        val value = getPreferenceStore().getString(preference.key.name, "NONE") as String
        return ServiceLanguage.valueOf(value)
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) {
            return
        }
        // NONE means no override, so the incoming context and its locale are used unchanged. The
        // preference is read again on each call below.
        if (getSavedLanguage() == ServiceLanguage.NONE) {
            super.attachBaseContext(newBase)
        } else {
            val languageContext = LocaleContextWrapper.wrapWithLanguage(newBase, getSavedLanguage().language)
            super.attachBaseContext(languageContext)
            // This runs before onCreate, which then replaces this toast with one built on
            // baseContext, the wrapped context attached here.
            applyLanguageImpl(languageContext, getSavedLanguage())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppGlobals.toast = ToastCustomImpl(baseContext)

        lifecycleScope.launch {
            // Collection starts whenever the lifecycle reaches CREATED and is cancelled on
            // destroy. Every emission, including the first stored value, reapplies the language
            // unless it is empty or NONE.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                val preference = PreferenceKeys.serviceLanguage
                getPreferenceStore()
                    .getStringAsync(preference.key.name, preference.defaultValue as String)
                    .filter { it.isNotEmpty() }
                    .map {
                        ServiceLanguage.valueOf(it)
                    }
                    .collect {
                        val language = it
                        if (language != ServiceLanguage.NONE) {
                            applyLanguage(language)
                        }
                    }
            }
        }

        lifecycleScope.launch {
            // This collects for the whole lifecycleScope and reacts only to LanguageRefreshEvent.
            AppGlobals.globalBus
                .events
                .collect {
                    if (it is LanguageRefreshEvent) {
                        // runCatching turns an unknown stored name into null, so nothing is
                        // applied, whereas valueOf in the flow above is not wrapped.
                        runCatching {
                            val preference = PreferenceKeys.serviceLanguage
                            val value = getPreferenceStore()
                                .getString(preference.key.name, preference.defaultValue as String) as String
                            ServiceLanguage.valueOf(value)
                        }
                            .getOrNull()
                            ?.let {
                                if (it != ServiceLanguage.NONE) {
                                    applyLanguage(it)
                                }
                            }
                    }
                }
        }
    }

    /**
     * Empty hook that nothing in this class calls.
     */
    open fun onLanguageChanged() {
    }
}
