/*
 * Routes jelly deep links: the factory matches the whole uri string against the two path
 * constants, and run sends charge to the charge screen, while list and every other value open the
 * jelly screen with the same id.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.R

class Jelly2(private val path: String? = null) : WScheme {

    override fun run(navigator: Navigator?, activity: Activity) {
        when (path) {
            CHARGE_PATH -> {
                navigator?.navigateToJellyCharge()
            }
            LIST_PATH -> {
                navigator?.navigateToJelly(R.id.b0)
            }
            else -> {
                navigator?.navigateToJelly(R.id.b0)
            }
        }
    }

    companion object JellyFactory {
        const val LIST_PATH = "list"
        const val CHARGE_PATH = "charge"

        fun fromUri(uri: String?): WScheme {
            // Any unmatched uri, null included, becomes an instance with a null path.
            return when (uri) {
                CHARGE_PATH -> Jelly2(CHARGE_PATH)
                LIST_PATH -> Jelly2(LIST_PATH)
                else -> Jelly2()
            }
        }
    }
}
