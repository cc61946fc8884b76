/*
 * Presents a Flow of Result-wrapped post pages as a Flow of the pages themselves. It collects the
 * source through MediaAllCollector, so each Result is unwrapped with getOrThrow.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MediaAllFlow(private val source: Flow<Result<WResponse<Post>>>) :
    Flow<WResponse<Post>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Post>>) =
        source.collect(MediaAllCollector(collector))

}
