/*
 * Streams the posts of a media group from the repository on the IO dispatcher, using the post id
 * and sort order from the parameters. Each value the repository emits is wrapped in
 * Result.Success, which gives callers the FlowUseCase result type.
 */
package co.valmetro.evlera.domain.playback

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.media.MediaGroupPosts
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.valmetro.evlera.data.repository.LivePlayRepository

class GetMediaGroupUseCase @Inject constructor(
    private val repository: LivePlayRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<MediaGroupParameters, MediaGroupPosts>(dispatcher) {
    /**
     * Every emission is mapped to a success, so this mapping never creates an error result; any
     * failure has to come from the repository flow itself.
     */
    override fun execute(parameters: MediaGroupParameters): Flow<Result<MediaGroupPosts>> =
        repository.requestMediaGroup(parameters.postId, parameters.sortOrder).map { Result.Success(it) }
}
