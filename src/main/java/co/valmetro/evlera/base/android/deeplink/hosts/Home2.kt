/*
 * Opens a home tab chosen by the link's first path segment.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.model.home.HomeTabType

class Home2(private val tab: HomeTabType? = null) : WScheme {

    override fun run(navigator: Navigator?, activity: Activity) {
        navigator?.navigateToHomeTab(tab)
    }

    companion object HomeFactory {
        fun fromUri(uri: String?): Home2 {
            // The segment must equal a HomeTabType constant name exactly, case included; a
            // mismatch or a null uri gives a null tab, which is passed to navigateToHomeTab
            // unchanged.
            return Home2(uri?.let { path -> runCatching { HomeTabType.valueOf(segment0(path)) }.getOrNull() })
        }
    }
}
