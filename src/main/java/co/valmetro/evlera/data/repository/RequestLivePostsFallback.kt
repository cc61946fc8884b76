package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 예외가 발생하면 빈 목록을 내보내는 폴백 처리기입니다.
 */
internal suspend fun FlowCollector<List<RehearsalInfo>>.requestLivePostsFallback(e: Throwable) {
    // The exception is neither rethrown nor logged, so collectors cannot tell failure from no
    // posts.
    emit(emptyList())
}
