/*
 * Fetches a single, non-paged recommendation list for a community by asking the repository for
 * descending order with a size limit, then maps the response into CommunityMediaProducts before
 * wrapping it in Result.Success.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.model.CommunityMediaProducts
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.repository.CommunityMediaRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.toCommunityMediaProducts
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject

class GetCommunityRecomMediaPostsUseCase @Inject constructor(
    private val repository: CommunityMediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<CommunityRecomMediaPostsParameter, CommunityMediaProducts>(dispatcher) {

    /**
     * Only communityId and limit are read from the parameter, and the order string is fixed as
     * DESC, so callers cannot request another sort.
     */
    override fun execute(parameters: CommunityRecomMediaPostsParameter): Flow<Result<CommunityMediaProducts>> {
        // The third repository argument keeps its default value
        return repository.requestRecommendList(parameters.communityId, "DESC", size = parameters.limit).map {
            // The imported mapper.toCommunityMediaProducts converts each response; only
            // Result.Success is emitted here.
            Result.Success(it.toCommunityMediaProducts())
        }
    }
}
