/*
 * Exposes the paged product list for one media category as a flow use case. The category given to
 * execute goes straight to the repository's paging query, and each PagingData emission is wrapped
 * in Result.Success.
 */
package co.valmetro.tv.evlera.domain

import androidx.paging.PagingData
import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.extension.MediaCategory
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.base.di.IoDispatcher
class GetCommunityTvHomePackageMoreUseCase @Inject constructor(
    private val repository: WTvMediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<MediaCategory, PagingData<Product>>(dispatcher) {
    /**
     * The PagingData is passed through untouched, so paging load state travels inside it, while
     * this mapping itself only ever emits Success.
     */
    override fun execute(parameters: MediaCategory) =
        repository.getPagingCategoryProductList(parameters).map {
            Result.Success(it)
        }
}
