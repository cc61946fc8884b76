/*
 * Opens the post or comment named by postId in a community: run resolves communityKey to a
 * community id through launchWithCommunityId and passes both ids to the navigator.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.navigator.Navigator

class CommunityFanLetterEnd(val communityKey: String, val postId: String) : WScheme {

    override fun run(navigator: Navigator?, context: Activity) {
        // A null navigator ends the run after a warning, before any lookup starts.
        if (navigator == null) {
            log().warn("CommunityFanLetterEnd failed because navigator is null")
        } else {
            launchWithCommunityId(
                context.applicationContext,
                communityKey,
                { error ->
                    log().error("CommunityFanLetterEnd error - key:$communityKey", error)
                },
                { communityId ->
                    navigator.navigateToPostOrCommentById(communityId, postId)
                }
            )
        }
    }
}
