/*
 * Turns the Result flow into a flow of bare responses by unwrapping each item through
 * ArtistTabPostsMapCollector. Each collect subscribes to source again, so a cold source reruns its
 * request.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArtistTabPostsMap(
    private val source: Flow<Result<WResponse<Post>>>
) : Flow<WResponse<Post>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Post>>) {
        source.collect(ArtistTabPostsMapCollector(collector))
    }
}
