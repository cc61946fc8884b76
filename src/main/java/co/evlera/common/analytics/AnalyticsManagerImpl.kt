package co.evlera.common.analytics

import android.app.Application
import co.evlera.common.analytics.model.DeviceProperties
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.BaseEventProperty
import co.valmetro.evlera.base.android.manager.ManagerInitializer
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.api.service.AnalyticsLogApi
import co.valmetro.evlera.base.policy.PolicyUrls
import core.AppVersionProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The analytics manager the app binds as ManagerInitializer (AnalyticsBindingModule): initialize()
 * starts the evlera log sender (EvleraAnalyticsManager) for the application, and every event
 * property handed to setCallback() is stamped with the log time, the login state and the device
 * properties (network, app language, app version) and queued there. Events that come before
 * initialize() have no sender and are dropped.
 */
@Singleton
class AnalyticsManagerImpl @Inject constructor(
    private val logger: Logger,
    private val appVersion: AppVersionProvider,
    private val networkManager: NetworkManager,
    private val serviceLanguageManager: ServiceLanguageManager,
    policy: PolicyUrls,
    private val accountManager: AccountManager,
    private val analyticsLogApi: AnalyticsLogApi,
) : ManagerInitializer {

    private var eventAnalytics: EventAnalytics? = null

    override fun initialize(application: Application) {
        if (eventAnalytics != null) return
        DeviceProperties.setAppInfo(application, appVersion.getVersionName())
        eventAnalytics = EvleraAnalyticsManager(application, analyticsLogApi, logger)
    }

    override fun setCallback(listener: BaseEventProperty) {
        val analytics = eventAnalytics ?: return
        listener.isLoggedIn = accountManager.isLoggedIn()
        DeviceProperties.setNetworkType(networkManager.networkType)
        DeviceProperties.setAppLanguage(serviceLanguageManager.languageCode)
        runCatching {
            analytics.sendEvent(logTimeFormat.format(Date()), DeviceProperties, listener)
        }.onFailure { logger.error("[AnalyticsManagerImpl] sendEvent failed: $listener", it) }
    }

    /** Nothing in the app sets an endpoint: the log sender picks its host by environment. */
    override fun setEndpoint(endpoint: String) {
        logger.debug("[AnalyticsManagerImpl] endpoint $endpoint is not used")
    }

    private val logTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
}
