/*
 * Adapts the Result-emitting source into a flow of bare post lists. The source's request runs only
 * when this flow is collected, and once per collection.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentMediaMyArtistMapper(
    private val source: Flow<Result<List<Post>>>
) : Flow<List<Post>> {
    override suspend fun collect(collector: FlowCollector<List<Post>>) {
        source.collect(RecentMediaMyArtistCollector(collector))
    }
}
