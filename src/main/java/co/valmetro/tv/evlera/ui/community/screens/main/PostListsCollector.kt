/*
 * Turns each triple of pinned, trending and latest post groups into one list of groups for the
 * downstream collector, in that fixed order.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

// Emits only the non-empty post groups, keeping their order.
class PostListsCollector(private val collector: FlowCollector<ArrayList<CommunityMediaPosts>>) : FlowCollector<Triple<Result<CommunityMediaPosts>, CommunityMediaPosts, Result<CommunityMediaPosts>>> {
    override suspend fun emit(value: Triple<Result<CommunityMediaPosts>, CommunityMediaPosts, Result<CommunityMediaPosts>>) {
        val pinnedPosts = value.first
        val trendingPost = value.second
        val latestPosts = value.third
        // A new list is built for every triple, so earlier emissions are never changed; if all
        // three groups are empty, an empty list is still emitted.
        val allLists: ArrayList<CommunityMediaPosts> = arrayListOf()
        pinnedPosts.getOrThrow().run {
            if(this.posts.isNotEmpty()) {
                allLists.add(this)
            }
        }
        // The middle group arrives as a plain value, so it is checked directly, unlike the two
        // Result groups around it.
        if(trendingPost.posts.isNotEmpty()) {
            allLists.add(trendingPost)
        }
        latestPosts.getOrThrow().run {
            if(this.posts.isNotEmpty()) {
                allLists.add(this)
            }
        }
        // Example: pinned with 2 posts, trending with 0 and latest with 5 gives a list of two
        // groups, pinned then latest.
        collector.emit(allLists)
    }
}
