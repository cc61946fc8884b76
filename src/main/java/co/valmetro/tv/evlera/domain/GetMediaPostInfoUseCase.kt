/*
 * Streams the Post that the media repository returns for a string key, wrapping each emission in
 * Result.Success; the IO-qualified dispatcher is handed on to FlowUseCase.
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

class GetMediaPostInfoUseCase @Inject constructor(
    private val mediaRepository: WTvMediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<String, Post>(dispatcher) {

    /**
     * The string goes unchanged to getVideoPostInfo, with no blank check here.
     */
    override fun execute(parameters: String): Flow<Result<Post>> =
        mediaRepository.getVideoPostInfo(parameters).map { Result.Success(it) }
}
