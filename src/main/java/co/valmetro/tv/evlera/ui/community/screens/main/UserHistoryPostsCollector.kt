/*
 * Unwraps each incoming Result of posts with getOrThrow and forwards the plain list downstream,
 * one emit per source value.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

class UserHistoryPostsCollector(private val collector: FlowCollector<List<Post>>) : FlowCollector<Result<List<Post>>> {
    override suspend fun emit(value: Result<List<Post>>) {
        collector.emit(value.getOrThrow())
    }
}
