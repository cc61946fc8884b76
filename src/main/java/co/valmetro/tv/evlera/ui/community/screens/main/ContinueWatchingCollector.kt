/*
 * Wraps a list of posts as a continue-watching CommunityMediaPosts row and passes it to the
 * downstream collector.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.tv.evlera.data.model.CommunityMediaPostsType

import kotlinx.coroutines.flow.FlowCollector

class ContinueWatchingCollector(
    private val downstream: FlowCollector<CommunityMediaPosts>
) : FlowCollector<List<Post>> {
    /**
     * For example, 10 posts yield the first 8 with the flag true, while exactly 8 posts or an
     * empty list yield the flag false.
     */
    override suspend fun emit(value: List<Post>) {
        // Only the first 8 entries are shown; the flag marks that more exist
        val mediaPosts = CommunityMediaPosts(
            CommunityMediaPostsType.CONTINUE_WATCHING,
            value.take(8),
            value.size > 8
        )
        downstream.emit(mediaPosts)
    }
}
