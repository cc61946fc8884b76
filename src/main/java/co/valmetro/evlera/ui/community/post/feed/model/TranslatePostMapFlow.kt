/*
 * Adapts a Result<Post> flow into a Post flow by passing each upstream item through getOrThrow and
 * emitting the value, in order.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TranslatePostMapFlow(private val upstream: Flow<Result<Post>>) : Flow<Post> {
    override suspend fun collect(
        collector: FlowCollector<Post>,
    ) {
        upstream.collect { collector.emit(it.getOrThrow()) }
    }
}
