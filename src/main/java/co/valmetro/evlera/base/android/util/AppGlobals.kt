/*
 * Holds process-wide app state: fixed constants, log-level values, and lateinit services that
 * initialize() fills in once at startup from the caller's build values. Until initialize runs,
 * reading any lateinit field throws, while logger falls back to a fresh LoggerImpl on every read.
 * BuildFlags keeps the SDK level, read once, and a mutable enabled switch.
 */
package co.valmetro.evlera.base.android.util

import android.content.Context
import co.valmetro.evlera.base.android.globalbus.GlobalBus
import co.valmetro.evlera.base.android.manager.AppInfoProvider
import co.valmetro.evlera.base.android.prefs.DataStorePreference
import co.valmetro.evlera.base.android.util.Logger

class AppGlobals {
    object AppConstants {

        object Codes {
            const val REQUEST_CODE = 65
        }

        const val basePackage = "co.valmetro.evlera"
        const val userAgentPrefix = "Wapp(inapp; evlera; "
        const val serviceId = "evlera"

        /**
         * {baseUrl} stays a literal placeholder. serviceId is inlined at compile time, giving
         * "?serviceId=evlera&appVersion=2".
         */
        const val connectionsUrlTemplate = "{baseUrl}/gpop/v1/connections.json" +
                    "?serviceId=$serviceId&appVersion=2"

        const val companionAppPackage = "co.valmetro.weply"
        const val companionAppDebugPackage = "co.valmetro.weply.debug"

        const val albumPackage = "co.evlera.album"

        const val surveyUrl = "https://survey.app.example/survey"
        const val surveyQaUrl = "https://survey-qa.app-dev.example/survey"
    }

    companion object {
        /**
         * Levels run from verbose (2) up to warn (5); the declaration order differs from the
         * numeric order.
         */
        const val LOG_VERBOSE = 2
        const val LOG_WARN = 5
        const val LOG_INFO = 4
        const val LOG_DEBUG = 3

        private lateinit var loggerWrapper: LoggingTrampoline
        lateinit var buildConfig: AppConfig
        lateinit var config: RuntimeConfig
        lateinit var prefStorage: DataStorePreference
        lateinit var toast: ToastDisplay
        lateinit var connInfo: AppInfoProvider
        lateinit var globalBus: GlobalBus
        lateinit var appContext: Context

        // Falls back to a plain LoggerImpl until initialize() has run
        @JvmStatic
        val logger: Logger
            get() = if (::loggerWrapper.isInitialized) loggerWrapper else LoggerImpl()

        /**
         * True once initialize has assigned appContext, its first step; no other lateinit field is
         * checked, so this can be true while loggerWrapper or globalBus are still unset.
         */
        val isInitialized: Boolean get() = ::appContext.isInitialized

        /** The holder itself, as callers write AppGlobals.instance.logger. */
        val instance get() = this

        fun initialize(
            context: Context,
            logger: LoggerImpl,
            prefStorage: DataStorePreference,
            globalBus: GlobalBus,
            isProduction: Boolean,
            isDebuggable: Boolean,
            isLocal: Boolean,
            isStaging: Boolean,
            isDevelop: Boolean,
            version: String,
            versionCode: Int,
            applicationId: String,
            platform: String,
            apiAppId: String,
            hmacProductionKey: String,
            hmacDevelopKey: String
        ) {
            // Keeps the application context rather than the passed one, so an Activity handed in
            // by the caller is not held here.
            appContext = context.applicationContext

            // Arguments are positional and the flags go in a different order than initialize's
            // parameters (staging, develop, local, then debuggable), so reordering either list
            // swaps booleans with no compile error.
            buildConfig = AppConfig(isProduction, isStaging, isDevelop, isLocal, isDebuggable, version, versionCode, applicationId, platform, apiAppId, hmacProductionKey, hmacDevelopKey)

            // RuntimeConfig takes buildConfig, so buildConfig must be assigned first.
            config = RuntimeConfig(buildConfig, context.applicationContext)

            AuthLogger.setVersion(version)

            // Assigned after both configs are built, so any logging during their construction goes
            // through the LoggerImpl fallback instead of this wrapper.
            loggerWrapper = LoggingTrampoline(logger)

            this.prefStorage = prefStorage
            toast = ToastCustomImpl(context)

            this.globalBus = globalBus
        }

        fun restartApp(context: Context) = DeviceDisplay.restartApp(context)
    }

    object BuildFlags {
        /**
         * Read once, when BuildFlags is first accessed; isAtLeastOreoCheck is likewise fixed at
         * that point.
         */
        val sdkVersion = android.os.Build.VERSION.SDK_INT

        /**
         * Process-wide switch, true until setEnabled changes it.
         */
        private var enabled = true

        val isAtLeastOreoCheck = sdkVersion >= android.os.Build.VERSION_CODES.O

        val isEnabled: Boolean
            get() {
                return enabled
            }

        fun setEnabled(value: Boolean) {
            enabled = value
        }
    }
}
