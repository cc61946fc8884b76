/*
 * Adapts a flow of Result-wrapped post responses into a flow of bare responses, unwrapping each
 * element only while a collector is pulling.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 멤버십 게시물 결과를 풀어 응답 값만 방출한다 (실패 결과는 예외로 던진다). */
private class MappedMembershipFlow(
    private val upstream: Flow<Result<WResponse<Post>>>,
) : Flow<WResponse<Post>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Post>>) {
        // An exception from getOrThrow ends the upstream collection and propagates to whoever
        // called collect.
        upstream.collect { response ->
            collector.emit(response.getOrThrow())
        }
    }
}
