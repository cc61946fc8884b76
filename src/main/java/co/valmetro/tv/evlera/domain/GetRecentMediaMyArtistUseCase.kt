/*
 * Passes on the repository's stream of recent Post lists as Result values and needs no input.
 */
package co.valmetro.tv.evlera.domain

import co.valmetro.tv.evlera.data.repository.WTvMediaRepository
import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetRecentMediaMyArtistUseCase @Inject constructor(
    private val repository: WTvMediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, List<Post>>(dispatcher) {
    override fun execute(parameters: Unit): Flow<Result<List<Post>>> {
        // Each list the repository emits maps one-to-one to a Result.Success, and repository
        // errors are not turned into error results here.
        return repository.getRecentMediaMyArtist()
            .map { Result.Success(it) }
    }
}
