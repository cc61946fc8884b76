/*
 * Turns a flow of Result-wrapped post lists into a flow of plain lists by collecting the upstream
 * through a MediaHistoryPostsCollector that unwraps each value.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MediaHistoryPostsFlow(
    private val upstream: Flow<Result<List<Post>>>,
) : Flow<List<Post>> {

    override suspend fun collect(collector: FlowCollector<List<Post>>) {
        // Each collect call makes its own wrapper and starts its own upstream collection.
        val newCollector = MediaHistoryPostsCollector(collector)
        upstream.collect(newCollector)
    }
}
