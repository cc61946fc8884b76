/*
 * Exposes a flow of Result-wrapped post lists as a flow of bare lists, unwrapping each element
 * through HomePostsCollector1.
 */
package co.valmetro.tv.evlera.ui.home

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HomePostsFlow1(private val upstream: Flow<Result<List<Post>>>) : Flow<List<Post>> {

    override suspend fun collect(collector: FlowCollector<List<Post>>) {
        // Every collect call starts its own upstream collection with a fresh adapter, so separate
        // collectors share no state.
        upstream.collect(HomePostsCollector1(collector))
    }
}
