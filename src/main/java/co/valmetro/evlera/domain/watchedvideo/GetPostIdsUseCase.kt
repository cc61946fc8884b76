/*
 * Turns a media history into one comma-separated string of post ids and emits it once as a
 * successful Result through the FlowUseCase base.
 */
package co.valmetro.evlera.domain.watchedvideo

import co.valmetro.evlera.base.android.usecase.FlowUseCase
import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.response.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import co.valmetro.evlera.base.di.IoDispatcher

class GetPostIdsUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<MediaHistory, String>(dispatcher) {

    override fun execute(parameters: MediaHistory): Flow<Result<String>> {
        val postIds = parameters.mediaList.map { media -> media.postId }
        // Ids keep mediaList order and are joined with no spaces, and duplicates are kept, so ids
        // "12", "34" and "12" give "12,34,12".
        return flow { emit(Result.Success(postIds.joinToString(",") { it })) }
    }
}
