/*
 * Opens the fan letter writing screen: run turns communityKey into a community id with
 * launchWithCommunityId and hands it to the navigator, while the error callback only logs.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.navigator.Navigator

class CommunityFanLetterWrite(val communityKey: String) : WScheme {

    override fun run(navigator: Navigator?, context: Activity) {
        // With no navigator there is nowhere to go, so only a warning is logged.
        if (navigator == null) {
            log().warn("CommunityFanLetterWrite failed because navigator is null")
        } else {
            launchWithCommunityId(
                context.applicationContext,
                communityKey,
                { error ->
                    log().error("CommunityFanLetterWrite error - key:$communityKey", error)
                },
                { communityId ->
                    navigator.navigateToFanLetterWrite(communityId)
                }
            )
        }
    }
}
