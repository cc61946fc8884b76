/*
 * Starts Koin with the app's four modules, then turns on Crashlytics collection. While Koin is
 * configured, it picks the UI language from the saved setting or the device and stores it in
 * Config.APP_LANGUAGE_CODE. It then registers a Context wrapped with that Locale as Koin's Android
 * context. Definitions that ask Koin for a Context therefore receive the localized one.
 */
package co.valmetro.tv.evlera

import android.app.Application
import android.content.Context
import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.manager.SharedManager
import co.valmetro.tv.evlera.utility.LocaleContextWrapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module

class BaseApp : Application() {
    /**
     * The view-model declaration and RepositoryModule are wrapped into modules here, while
     * modelModule and managerModule are used as they are.
     */
    private val viewModelModule = module(moduleDeclaration = co.valmetro.tv.evlera.viewModelModule)
    private val modelModule = co.valmetro.tv.evlera.modelModule
    private val repositoryModule = module(moduleDeclaration = RepositoryModule)
    private val managerModule = co.valmetro.tv.evlera.managerModule
    private val moduleList = listOf(
        viewModelModule,
        modelModule,
        repositoryModule,
        managerModule
    )

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidLogger(Level.DEBUG)
            // Reading localeSetContext here sets Config.APP_LANGUAGE_CODE before any module
            // definition is resolved.
            androidContext(localeSetContext)
            modules(moduleList)
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    /**
     * Recomputed on every read, and each read also writes Config.APP_LANGUAGE_CODE.
     */
    private val localeSetContext: Context
        get() {
            val context = this
            var locale = SharedManager.getLanguage(context)
            // Without a saved language, use the device language if supported, otherwise English
            if (locale.isEmpty()) {
                val list = listOf("en", "ko", "ja")
                // Example: with no saved language, a device language of "ja" is kept, while "fr"
                // falls back to "en".
                locale = if (Locale.getDefault().language in list) {
                    Locale.getDefault().language
                } else {
                    "en"
                }
            }
            Config.APP_LANGUAGE_CODE = locale
            return LocaleContextWrapper(context).wrapContext(context, Locale(locale))
        }
}
