/*
 * Turns a member's moment link into a WScheme: create builds an invalid scheme, a
 * CommunityMomentWrite or a CommunityMoment from the link's segments and anchor parameter. run
 * resolves the community key, then opens the member comment view through the navigator.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.deeplink.segment2
import co.valmetro.evlera.base.android.deeplink.segment4
import co.valmetro.evlera.base.android.navigator.Navigator

class CommunityMoment constructor(
    val communityKey: String,
    val memberId: String,
    val postId: String,
    val commentId: String? = null,
    val anchorCommentId: String? = null
) : WScheme {
    companion object {
        const val WRITE_TYPE = "write"

        // A first path segment of "write" opens the moment editor instead of a moment.
        fun create(communityKey: String, uri: String?): WScheme {
            // The ?. calls make these null for a null uri; the when below rejects that case before
            // any of them is used.
            val memberId = uri?.segment0()
            val postId = uri?.segment2()
            val commentId = uri?.segment4()
            val anchorCommentId = uri?.queryParam("anchor")
            // "write" is checked before postId, so a uri whose segment0() is "write" gives
            // CommunityMomentWrite even without segment2(). Any other member id needs a non-empty
            // postId.
            return when {
                uri.isNullOrEmpty() -> WScheme.invalid()
                memberId.isNullOrEmpty() -> WScheme.invalid()
                memberId == WRITE_TYPE -> CommunityMomentWrite(communityKey)
                postId.isNullOrEmpty() -> WScheme.invalid()
                else -> CommunityMoment(communityKey, memberId, postId, commentId, anchorCommentId)
            }
        }
    }

    override fun run(navigator: Navigator?, activity: Activity) {
        // No failure callback is passed, unlike the other hosts here; the navigator takes
        // anchorCommentId before commentId, the reverse of the constructor order.
        launchWithCommunityId(
            activity.applicationContext,
            communityKey,
            onSuccess = {
                navigator?.navigateToMemberComment(
                    it,
                    memberId,
                    postId,
                    anchorCommentId,
                    commentId
                )
            }
        )
    }
}
