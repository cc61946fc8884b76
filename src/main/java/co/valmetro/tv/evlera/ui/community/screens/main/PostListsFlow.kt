/*
 * Adapts a flow of pinned, trending and latest triples into a flow of post-group lists.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostListsFlow(private val source: Flow<Triple<Result<CommunityMediaPosts>, CommunityMediaPosts, Result<CommunityMediaPosts>>>) : Flow<ArrayList<CommunityMediaPosts>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<CommunityMediaPosts>>) {
        // Each collect starts a fresh collection of the source, sending every triple through a new
        // PostListsCollector.
        source.collect(PostListsCollector(collector))
    }
}
