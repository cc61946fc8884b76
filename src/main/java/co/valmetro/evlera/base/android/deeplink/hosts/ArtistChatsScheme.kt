/*
 * Turns a community deep link into a WScheme that opens a post view, with artist chats expanded
 * when asked. Without a post id, it falls back to the community's LIVE tab.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.deeplink.segment1
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.community.bundle.CommunityHomeTabType

class ArtistChatsScheme(
    val communityKey: String,
    val postId: String,
    val expandChats: Boolean = false
) : WScheme {

    companion object Factory {

        const val ARTIST_CHATS = "artistChats"

        fun create(communityKey: String, uri: String?): WScheme {
            AppGlobals.instance.logger.info("communityKey:$communityKey uri:$uri")
            // A null or empty uri, or one whose segment0 is empty, gives no post id, so the
            // fallback Community scheme is returned instead.
            return if (uri.isNullOrEmpty() || uri.segment0().isEmpty()) {
                Community(communityKey, CommunityHomeTabType.LIVE.name)
            } else {
                // Example: segment0 "123" with segment1 "artistChats" opens post 123 with chats
                // expanded. Any other segment1 leaves them collapsed.
                ArtistChatsScheme(
                    communityKey = communityKey,
                    postId = uri.segment0(),
                    expandChats = uri.segment1() == ARTIST_CHATS
                )
            }
        }
    }

    override fun run(navigator: Navigator?, activity: Activity) {
        // A null navigator makes this a no-op.
        navigator?.navigateToPostView(postId, fromScheme = true, shouldArtistChats = expandChats)
    }
}
