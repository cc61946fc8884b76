/*
 * Turns a deep-link string into a hashtag-search action: the factory reads the community id and
 * hashtag from query parameters, and run either navigates with both or shows a toast when either
 * is missing.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.R

class CommunityHashTag(
    private val communityId: Long? = null,
    private val hashTag: String? = null,
) : WScheme {

    override fun run(navigator: Navigator?, activity: Activity) {
        if (communityId != null && hashTag != null) {
            navigator?.navigateToHashtagSearch(communityId, hashTag)
        } else {
            AppGlobals.toast.show(R.string.dm)
        }
    }

    companion object CommunityHashTagFactory {
        fun fromUri(uri: String?): WScheme {
            // A null or empty uri still yields an instance with both fields null, so run falls
            // through to the toast.
            if (uri.isNullOrEmpty()) {
                return CommunityHashTag()
            }
            return CommunityHashTag(
                communityId = uri.queryParam("communityId")?.toLongOrNull(),
                hashTag = uri.queryParam("hashTag"),
            )
        }
    }
}
