/*
 * Fills AppGlobals at app startup from Hilt entry points, then attaches the connection info and
 * loads carrier codes. Hilt must already have built the application component, since every object
 * comes from fromApplication. AppGlobals.initialize runs first, connInfo is assigned next, and
 * CarrierInfo loads last.
 */
package co.valmetro.evlera.base.android.initializer

import android.content.Context
import androidx.startup.Initializer
import co.valmetro.evlera.base.android.prefs.DataStorePreference
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.CarrierInfo
import co.valmetro.evlera.base.android.util.LoggerImpl
import dagger.hilt.android.EntryPointAccessors
import app.di.providers.CoreProvider
import app.di.providers.MediaManagerProvider
import app.di.providers.ServiceProvider

class ObjectInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val coreProvider = EntryPointAccessors.fromApplication(context, CoreProvider::class.java)
        val appConfigProvider = EntryPointAccessors.fromApplication(context, ServiceProvider::class.java).feature

        // Each parameter takes a provider property with a different name, for example isProduction
        // from isAnalyticsEnabled, so check both sides before changing either. The casts throw
        // ClassCastException if reactor is not a LoggerImpl or preferenceStore is not a
        // DataStorePreference.
        AppGlobals.initialize(
            context = context,
            logger = coreProvider.reactor as LoggerImpl,
            prefStorage = coreProvider.preferenceStore as DataStorePreference,
            globalBus = coreProvider.globalBus,
            isProduction = appConfigProvider.isAnalyticsEnabled,
            isDebuggable = appConfigProvider.isCrashReportingEnabled,
            isLocal = appConfigProvider.isLoggingEnabled,
            isStaging = appConfigProvider.isReleaseBuild,
            isDevelop = appConfigProvider.isDebug,
            version = appConfigProvider.appName,
            versionCode = appConfigProvider.versionCode,
            applicationId = appConfigProvider.buildTag,
            platform = appConfigProvider.channel,
            apiAppId = appConfigProvider.flavor,
            hmacProductionKey = appConfigProvider.baseUrl,
            hmacDevelopKey = appConfigProvider.apiKey,
        )

        // connInfo is set apart from initialize, so it is only available once this line has run.
        val connInfoProvider = EntryPointAccessors.fromApplication(context, MediaManagerProvider::class.java).mediaManager
        AppGlobals.connInfo = connInfoProvider

        CarrierInfo.loadCarrierCodes(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
