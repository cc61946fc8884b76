/*
 * Builds a concert navigation action from a deep link and requires a non-empty concertCode query
 * parameter.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.navigator.Navigator

class Concert(private val concertCode: String) : WScheme {
    override fun run(navigator: Navigator?, activity: Activity) {
        navigator?.navigateToConcert(concertCode = concertCode)
    }

    companion object ConcertFactory {
        fun fromUri(uri: String?): WScheme {
            if (uri.isNullOrEmpty()) {
                return WScheme.unknown()
            }
            // A null uri, a missing parameter and an empty value all end in the same unknown
            // scheme, so run only ever receives a non-empty code.
            val concertCode = uri.queryParam("concertCode") ?: return WScheme.unknown()
            if (concertCode.isEmpty()) {
                return WScheme.unknown()
            }
            return Concert(concertCode)
        }
    }
}
