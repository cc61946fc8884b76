/*
 * Routes fan letter deep links: create picks the WScheme by segment0, and this class's run opens
 * the fan letter home once launchWithCommunityId has turned communityKey into a community id.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals

class CommunityFanLetter(val communityKey: String) : WScheme {

    companion object {

        const val WRITE_PATH = "write"

        fun create(communityKey: String, uriString: String?): WScheme {
            AppGlobals.logger.info("communityKey:$communityKey uri:$uriString")

            // The null-or-empty check must come first so that segment0 is only read on a non-null
            // string; any segment0 other than "write", such as "123", is taken as the postId for
            // CommunityFanLetterEnd.
            return if (uriString.isNullOrEmpty() || uriString.segment0.isEmpty()) {
                CommunityFanLetter(communityKey)
            } else if (uriString.segment0 == WRITE_PATH) {
                CommunityFanLetterWrite(communityKey)
            } else {
                CommunityFanLetterEnd(communityKey, uriString.segment0)
            }
        }
    }

    override fun run(navigator: Navigator?, context: Activity) {
        // Without a navigator nothing is launched; only a warning is logged.
        if (navigator == null) {
            log().warn("CommunityFanLetter failed because navigator is null")
        } else {
            launchWithCommunityId(
                context.applicationContext,
                communityKey,
                { error ->
                    log().error("CommunityFanLetter error - key:$communityKey", error)
                },
                { communityId ->
                    navigator.navigateToFanLetterHome(communityId)
                }
            )
        }
    }
}
