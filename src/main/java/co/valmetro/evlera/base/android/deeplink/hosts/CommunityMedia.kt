/*
 * Maps a community media deep link to one of three actions, chosen by the first path segment: a
 * media-list view for the known category paths, a single post for any other segment, or the
 * community's media tab when the uri is null or empty or its first segment is empty. In the post
 * case the factory returns a CommunityMedia, whose run opens that post with caching on.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.deeplink.segment1
import co.valmetro.evlera.base.android.deeplink.segment2
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.community.bundle.CommunityHomeTabType

class CommunityMedia(
    val communityKey: String,
    val postId: String,
    val commentId: String? = null,
    val anchor: String? = null
) : WScheme {

    override fun run(
        navigator: Navigator?,
        activity: Activity,
    ) {
        navigator?.navigateToCommunityMedia(postId, anchor = anchor, commentId = commentId, useCache = true)
    }

    companion object CommunityMediaFactory {
        fun fromUri(communityKey: String, uri: String?): WScheme {
            AppGlobals.logger.debug("communityKey:$communityKey uri:$uri")
            return if (!uri.isNullOrEmpty() && segment0(uri).isNotEmpty()) {
                // Known category paths open the media list; any other first segment is taken as a post id.
                when (segment0(uri)) {
                    "all",
                    "category",
                    "membership",
                    "recommend",
                    "new",
                    "cont",
                    -> {
                        // A missing or non-numeric second segment gives a null target id rather
                        // than failing.
                        val contentId = segment1(uri).toLongOrNull()
                        CommunityMediaSub(
                            communityKey = communityKey,
                            subject = segment0(uri),
                            targetId = contentId,
                        )
                    }
                    else -> {
                        val anchor = uri.queryParam("anchor")
                        // A comment id is read only from the form post/comment/id; for example,
                        // segments 123, comment and 456 give post 123 and comment 456.
                        val commentId = if (segment1(uri) == "comment") segment2(uri) else null
                        CommunityMedia(communityKey, segment0(uri), commentId, anchor)
                    }
                }
            } else {
                Community(communityKey = communityKey, tabType = CommunityHomeTabType.MEDIA.name)
            }
        }
    }
}
