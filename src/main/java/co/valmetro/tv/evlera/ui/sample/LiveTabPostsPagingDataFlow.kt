/*
 * Adapts an upstream stream of Result-wrapped post paging pages into a plain PagingData stream of
 * posts. Every collection re-collects the upstream and passes each unwrapped page straight to the
 * downstream collector.
 */
package co.valmetro.tv.evlera.ui.sample

import androidx.paging.PagingData
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LiveTabPostsPagingDataFlow(
    private val upstream: Flow<Result<PagingData<Post>>>
) : Flow<PagingData<Post>> {
    override suspend fun collect(collector: FlowCollector<PagingData<Post>>) {
        upstream.collect(
            object : FlowCollector<Result<PagingData<Post>>> {
                override suspend fun emit(value: Result<PagingData<Post>>) {
                    // An exception from getOrThrow or from the downstream emit ends the upstream
                    // collection and leaves collect.
                    collector.emit(value.getOrThrow())
                }
            }
        )
    }
}
