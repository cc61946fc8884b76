/*
 * Resolves deep links for the more tab. Exact host strings pick the jelly list or the digital-code
 * scheme, a tab query parameter of digitalCode also picks the digital-code scheme, and anything
 * else opens home on the MORE tab.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.model.home.HomeTabType

class MoreTab : WScheme {
    override fun run(navigator: Navigator?, activity: Activity) {
        navigator?.navigateToHomeTab(HomeTabType.MORE)
    }

    companion object MoreTabFactory {
        fun fromUri(uri: String?): WScheme {
            return when (uri) {
                HOST_JELLY -> Jelly2(Jelly2.LIST_PATH)
                HOST_CODE -> DigitalCodeScheme("digitalCode")
                else -> {
                    // The checks above compare the whole uri string, so jelly with a query
                    // attached falls through to this branch.
                    val tabParam = uri?.queryParam("tab")

                    if (tabParam == "digitalCode") {
                        DigitalCodeScheme("digitalCode")
                    } else {
                        Home2(HomeTabType.MORE)
                    }
                }
            }
        }

        const val HOST_JELLY = "jelly"

        const val HOST_CODE = "code"
    }
}
