/*
 * Forwards analytics events to appsFlyerUtil, but first drops any event with an empty property map
 * and any repeat of the last sent event name within a one-second window. Events that pass get a
 * hashed user key and the current language code added to a copy of their properties. The last
 * event name and send time are kept in two fields shared by every call, and only events that pass
 * update them.
 */
package co.evlera.common.analytics

import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.util.AppsFlyerUtil
import javax.inject.Inject
import co.valmetro.evlera.base.android.util.Logger
import java.security.MessageDigest

class AppsFlyerAnalyticsManager @Inject constructor(
    private val appsFlyerUtil: AppsFlyerUtil,
    private val logger: Logger,
    private val authManager: AccountManager,
    private val serviceLanguageManager: ServiceLanguageManager,
) : AnalyticsTracker {

    /**
     * Only events that pass both checks update these fields, so a dropped duplicate does not
     * extend the window.
     */
    private var lastEventName: String = ""
    private var lastSentTime: Long = 0L
    private fun isDuplicate(eventName: String): Boolean {
        // Example: if "a" is sent at 5000 ms, "a" at 5900 is dropped (900 <= 1000), and "a" at
        // 6001 is sent.
        return lastEventName == eventName && System.currentTimeMillis() - lastSentTime <= DEDUP_WINDOW_MS
    }

    override fun trackEvent(eventName: String, propertyMap: Map<String, Any>) {
        // Empty maps are rejected before the dedup state changes, so they never block a later
        // event.
        if (propertyMap.isEmpty() || isDuplicate(eventName)) return
        lastEventName = eventName
        lastSentTime = System.currentTimeMillis()

        val property = propertyMap.toMutableMap().apply {
            put("user_key", toUserKey(authManager.getAccessToken()))
            put("app_language", serviceLanguageManager.languageCode)
        }

        logger.debug("AppsFlyerEvent send - $property")

        appsFlyerUtil.logEvent(
            eventName = eventName,
            propertyMap = property,
        )
    }

    private fun toUserKey(value: String): String {
        // An empty token is returned unhashed as an empty string.
        if (value.isEmpty()) return value
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so a SHA-256 digest yields 64 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }

    companion object {
        const val DEDUP_WINDOW_MS = 1000
    }
}
