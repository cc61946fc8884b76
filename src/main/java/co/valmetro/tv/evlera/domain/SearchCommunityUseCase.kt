/*
 * Searches communities by a query string and exposes each page the repository emits as a Flow of
 * Result; the FlowUseCase base receives only the dispatcher.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WPageNoResponse
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchCommunityUseCase @Inject constructor(
    private val repository: WTvCommunityRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<String, WPageNoResponse<Community>>(
    dispatcher
) {

    override fun execute(parameters: String): Flow<Result<WPageNoResponse<Community>>> {
        // Every emitted page is wrapped in Result.Success, so map never builds an error case, and
        // upstream exceptions simply propagate through the flow.
        return repository.getSearchCommunities(parameters).map { Result.Success(it) }
    }
}
