/*
 * Deep link action that looks up a community id for the stored community key and, on success, asks
 * the navigator to open moment writing for it; on failure it only logs the key.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.navigator.Navigator

class CommunityMomentWrite(
    private val communityKey: String
) : WScheme {

    override fun run(navigator: Navigator?, activity: Activity) {
        val context = activity.applicationContext
        launchWithCommunityId(
            context = context,
            communityKey = communityKey,
            onError = { log().info("MomentWrite - communityKey:$communityKey") },
            onSuccess = { communityId ->
                navigator?.navigateToWriteMoment(communityId)
            }
        )
    }

}
