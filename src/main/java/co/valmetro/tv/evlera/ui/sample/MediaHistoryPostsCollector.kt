/*
 * Lets a collector of plain post lists receive Result-wrapped lists by unwrapping each value as it
 * arrives.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

class MediaHistoryPostsCollector(
    private val collector: FlowCollector<List<Post>>,
) : FlowCollector<Result<List<Post>>> {

    override suspend fun emit(value: Result<List<Post>>) {
        // Anything getOrThrow throws ends the upstream collection, and that value never reaches
        // the wrapped collector.
        collector.emit(value.getOrThrow())
    }
}
