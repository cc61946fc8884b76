/*
 * A scheme with no parameters that opens the community media screen when run, and does nothing
 * when the navigator is null.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.navigator.Navigator

/**
 * Navigate to `DM Repository` screen.
 */
class DmRepositoryScheme : WScheme {
    override fun run(navigator: Navigator?, activity: Activity) {
        navigator?.navigateToCommunityMedia()
    }
}
