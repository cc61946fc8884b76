package co.valmetro.tv.evlera.ui.sample

import androidx.paging.PagingData
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

// Unwraps each result, rethrowing a failure, and passes the value downstream.
class CommunityProductsPagingDataCollector<T>(
    private val downstream: FlowCollector<PagingData<Post>>,
) : FlowCollector<T> {
    /**
     * Only the Result class survives erasure, so a non-Result value throws ClassCastException
     * before reaching downstream.
     */
    override suspend fun emit(value: T) = downstream.emit((value as Result<PagingData<Post>>).getOrThrow())
}
