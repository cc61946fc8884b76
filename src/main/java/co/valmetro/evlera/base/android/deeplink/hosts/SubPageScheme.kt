package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.navigator.Navigator

class SubPageScheme(
    private val subPageType: String,
) : WScheme {

    companion object Factory {
        fun create(subPageType: String): WScheme {
            return SubPageScheme(subPageType)
        }
    }

    override fun run(actionResolver: Navigator?, activity: Activity) {
        actionResolver?.navigateToSubPage(subPageType)
    }


}
