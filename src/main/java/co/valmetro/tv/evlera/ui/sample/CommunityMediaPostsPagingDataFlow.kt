/*
 * Turns a flow of paging results into a flow of plain paging data.
 */
package co.valmetro.tv.evlera.ui.sample

import androidx.paging.PagingData
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommunityMediaPostsPagingDataFlow(
    private val source: Flow<Result<PagingData<Post>>>,
) : Flow<PagingData<Post>> {
    /**
     * Each collect wraps the caller's collector, so values arrive unwrapped and a rethrown failure
     * ends collection.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<Post>>) = source.collect(CommunityMediaPostsPagingDataCollector(collector))
}
