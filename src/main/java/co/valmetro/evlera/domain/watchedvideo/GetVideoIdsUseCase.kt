/*
 * Builds a comma-separated string of video ids from a list of posts and emits it once as a
 * successful Result through the FlowUseCase base.
 */
package co.valmetro.evlera.domain.watchedvideo

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getVideoId
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import co.valmetro.evlera.base.di.IoDispatcher

class GetVideoIdsUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<List<Post>, String>(dispatcher) {

    override fun execute(parameters: List<Post>): Flow<Result<String>> {
        // Posts whose getVideoId returns 0 are dropped, so posts with video ids 5, 0 and 7 give
        // "5,7". getVideoId is called twice for each post that is kept.
        val videoIds = parameters.filter { post -> post.getVideoId() != 0L }
            .map { videoPost -> videoPost.getVideoId() }
        return flow { emit(Result.Success(videoIds.joinToString(",") { it.toString() })) }
    }
}
