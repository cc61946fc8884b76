/*
 * Exposes a stream of post-list results as plain post lists, handing each result to
 * SpecialResultCollector to unwrap every time this flow is collected.
 */
package co.valmetro.tv.evlera.ui.home

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import co.valmetro.tv.evlera.ui.home.SpecialResultCollector

class MyArtistPostsFlow(
    private val upstream: Flow<Result<List<Post>>>,
) : Flow<List<Post>> {
    override suspend fun collect(collector: FlowCollector<List<Post>>) {
        upstream.collect(SpecialResultCollector(collector))
    }
}
