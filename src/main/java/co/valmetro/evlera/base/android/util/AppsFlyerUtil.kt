package co.valmetro.evlera.base.android.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stand-in for the app's wrapper of the AppsFlyer attribution SDK (an ad-attribution service that
 * is not part of this build): events are written to the log and sent nowhere.
 */
@Singleton
class AppsFlyerUtil @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger,
) {
    fun logEvent(eventName: String, propertyMap: Map<String, Any>) {
        logger.debug("AppsFlyer event (not sent): $eventName $propertyMap")
    }
}
