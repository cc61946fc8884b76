/*
 * A scheme whose run ignores both the navigator and the activity, for links that should trigger
 * nothing.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.navigator.Navigator

/**
 * No action.
 */
class NoOpScheme : WScheme {
    override fun run(navigator: Navigator?, activity: Activity) {
        // do nothing.
    }
}
