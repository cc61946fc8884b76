/*
 * Streams paged Product recommendations for a Long id from CommunityMediaRepository, turning each
 * PagingData emission into Result.Success and passing the dispatcher to the FlowUseCase base.
 */
package co.valmetro.tv.evlera.domain

import androidx.paging.PagingData
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.repository.CommunityMediaRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject

/**
 * Community Paging List
 */
class GetCommunityRecomMediaPostsPagingDataUseCase @Inject constructor(
    private val repository: CommunityMediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, PagingData<Product>>(dispatcher) {

    override fun execute(parameters: Long): Flow<Result<PagingData<Product>>> {
        // Each PagingData value is wrapped one to one, so a repository failure surfaces as a
        // thrown exception, not a Result.
        return repository.requestPagingRecommendList(parameters).map {
            Result.Success(it)
        }
    }
}
