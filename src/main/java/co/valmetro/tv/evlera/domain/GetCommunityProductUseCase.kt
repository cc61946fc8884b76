/*
 * Streams a paged list of posts for a product id, wrapping each PagingData the repository emits in
 * Result.Success and passing the IO dispatcher to the FlowUseCase base.
 */
package co.valmetro.tv.evlera.domain

import androidx.paging.PagingData
import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject

class GetCommunityProductUseCase @Inject constructor(
    private val repository: WTvMediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<String, PagingData<Post>>(dispatcher) {

    override fun execute(parameters: String): Flow<Result<PagingData<Post>>> {
        // No error Result is built here, so an exception thrown by the repository flow passes
        // through map unchanged.
        return repository.getPagingMediaListByProductId(parameters)
            .map { Result.Success(it) }
    }
}
