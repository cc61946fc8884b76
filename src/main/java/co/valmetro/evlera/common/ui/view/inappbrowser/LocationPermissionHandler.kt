/*
 * Decides web geolocation requests for the in-app browser, answering each origin through the
 * WebView callback after checking the app's coarse location permission and an allow-list of hosts.
 * When permission is already held the answer is immediate. Otherwise the system permission prompt
 * is shown, and a denial records the time so later requests from that origin within one second are
 * refused without prompting. The retain flag is always passed as false, so the WebView keeps none
 * of these answers.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.net.Uri
import android.webkit.GeolocationPermissions
import co.valmetro.evlera.base.android.util.PermissionUtil
import co.valmetro.evlera.common.ui.R
import geolocation.GeoAgreementInterceptor
import app.device.PermissionManager

class LocationPermissionHandler(
    private val allowedHosts: List<String>,
    private val fragment: InAppBrowserFragment
) : GeoAgreementInterceptor {
    /**
     * Keyed by the full origin string and written only on denial, so a missing entry reads as 0
     * and never throttles.
     */
    var lastRequestTimes = mutableMapOf<String, Long>()

    /**
     * Returning true routes every origin to intercept.
     */
    override fun shouldIntercept(origin: String): Boolean = true

    override fun intercept(origin: String, callback: GeolocationPermissions.Callback) = onRequestLocationAgreement(origin, callback)

    fun isAllowed(origin: String): Boolean {
        val host = Uri.parse(origin)?.host ?: ""
        // Hosts compare case-insensitively, and a suffix needs a dot before it: with "example.com"
        // allowed, "Maps.Example.com" passes but "badexample.com" fails.
        return allowedHosts.any { host.equals(it, true) || host.endsWith(".$it", true) }
    }

    fun onRequestLocationAgreement(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        fragment.log.debug("onRequestLocationAgreement origin:$origin")

        // With permission held, allowed origins are granted at once and the one-second throttle is
        // skipped.
        if (PermissionManager.hasCoarseLocationPermission(fragment.requireContext())) {
            if (!isAllowed(origin)) {
                fragment.log.debug("onRequestLocationAgreement not allowed - origin:$origin")
                callback.invoke(origin, false, false)
                return
            }
            fragment.log.debug("onRequestLocationAgreement granted - origin:$origin")
            callback.invoke(origin, true, false)
            return
        }

        val now = System.currentTimeMillis()
        // Example: a denial recorded at 5000 ms makes a request at 5600 ms refused, since 600 is
        // below 1000.
        if (now - (lastRequestTimes[origin] ?: 0L) < 1000L) {
            fragment.log.debug("onRequestLocationAgreement duplicate request ignored - origin:$origin")
            callback.invoke(origin, false, false)
            return
        }

        // Without an activity, the method returns without calling the callback.
        val activity = fragment.activity ?: return

        if (!isAllowed(origin)) {
            fragment.log.debug("onRequestLocationAgreement not allowed - origin:$origin")
            callback.invoke(origin, false, false)
            return
        }

        fragment.log.debug("onRequestLocationAgreement permission request - origin:$origin")
        PermissionManager.requestCoarseLocation(activity, { reqCode, granted, permissions ->
            if (!isAllowed(origin)) {
                return@requestCoarseLocation
            }

            if (granted) {
                fragment.log.debug("onRequestLocationAgreement permission request granted - origin:$origin")
                callback.invoke(origin, true, false)
            } else {
                lastRequestTimes[origin] = System.currentTimeMillis()
                // Only this branch shows a message dialog before denying; both denial branches
                // have already stamped the throttle time.
                if (PermissionManager.isNeverAskAgain(activity, 7)) {
                    fragment.log.debug("onRequestLocationAgreement permission request denied with never - origin:$origin")
                    val message = String.format(
                        activity.getString(R.string.permission_location_title),
                        activity.getString(R.string.location)
                    )
                    PermissionUtil.showMessageDialog(activity, message)
                    callback.invoke(origin, false, false)
                } else {
                    fragment.log.debug("onRequestLocationAgreement permission request denied - origin:$origin")
                    callback.invoke(origin, false, false)
                }
            }
        })
    }
}
