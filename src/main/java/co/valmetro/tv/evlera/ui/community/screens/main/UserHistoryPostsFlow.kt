/*
 * Adapts a flow of post-list results into a flow of plain post lists.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserHistoryPostsFlow(private val source: Flow<Result<List<Post>>>) : Flow<List<Post>> {
    override suspend fun collect(collector: FlowCollector<List<Post>>) {
        // Each collect starts a fresh collection of the source, routing every value through a new
        // UserHistoryPostsCollector.
        source.collect(UserHistoryPostsCollector(collector))
    }
}
