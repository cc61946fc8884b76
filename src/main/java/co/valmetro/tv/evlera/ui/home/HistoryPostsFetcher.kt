package co.valmetro.tv.evlera.ui.home

import co.valmetro.tv.evlera.domain.GetUserHistoryPostsUseCase
import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow

/**
 * 시청 이력의 Post 목록을 조회하는 유틸리티 클래스
 * - 시청 이력 ID 목록을 추출
 * - UseCase 호출하여 Post 데이터 반환
 */
internal class HistoryPostsFetcher(
    private val getUserHistoryPostsUseCase: GetUserHistoryPostsUseCase,
) {
    /**
     * 시청 이력에 포함된 미디어의 Post 데이터를 조회
     *
     * @param history 시청 이력 데이터
     * @return Post 리스트를 담은 Flow
     */
    suspend operator fun invoke(history: MediaHistory): Flow<Result<List<Post>>> {
        // Only each entry's postId is kept for the request.
        val historyIds = history.mediaList.T5().map { it.postId }

        if (historyIds.size > 20) {
            // 반환값은 사용되지 않음
            historyIds.E5(20)
        }

        // The ids are sent as one comma-separated string, e.g. ids 7, 8 and 9 become "7,8,9".
        return getUserHistoryPostsUseCase(historyIds.joinToString(","))
    }
}
