/*
 * Turns a community post link into a WScheme: create reads the link's path and returns an invalid
 * scheme, a CommunityFanPostWrite or a CommunityFanPost. run then resolves the community key
 * through launchWithCommunityId and opens the post or comment once the communityId arrives,
 * logging a warning on failure.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.deeplink.segment2
import co.valmetro.evlera.base.android.deeplink.stripQuery
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals

class CommunityFanPost(
    val communityKey: String,
    val postId: String,
    val anchorCommentId: String? = null,
    val commentId: String? = null
) : WScheme {
    companion object {
        const val WRITE_TYPE = "write"
        const val COMMENT_TYPE = "comment"

        // A first path segment of "write" opens the post editor instead of a post.
        fun create(communityKey: String, uri: String?, prefilled: Boolean = false): WScheme {
            AppGlobals.instance.logger.debug("communityKey:$communityKey uri:$uri")
            // Branch order matters: ruling out a null or empty uri first lets the later branches
            // call segment0() on it. The write check also sits before the else branch, so "write"
            // is never taken as a post id.
            return when {
                uri.isNullOrEmpty() -> WScheme.invalid()
                uri.segment0().isEmpty() -> WScheme.invalid()
                uri.segment0() == WRITE_TYPE ->
                    CommunityFanPostWrite(
                        communityKey,
                        uri.stripQuery(),
                        prefilled
                    )
                else -> {
                    // segment0() becomes postId, queryParam("anchor") the anchor comment and
                    // segment2() the comment id, with segment2() passed through unchecked.
                    CommunityFanPost(
                        communityKey,
                        uri.segment0(),
                        uri.queryParam("anchor"),
                        uri.segment2()
                    )
                }
            }
        }
    }

    override fun run(navigator: Navigator?, activity: Activity) {
        // The first lambda is the failure callback and the second is the success callback
        // receiving communityId; with a null navigator nothing is opened.
        launchWithCommunityId(
            activity.applicationContext,
            communityKey,
            {
                log().warn(
                    "CommunityFanPost failed - key:$communityKey" +
                        " postId:$postId anchorCommentId:$anchorCommentId"
                )
            },
            { communityId ->
                navigator?.navigateToPostOrCommentById(communityId, postId, anchorCommentId, commentId)
            }
        )
    }
}
