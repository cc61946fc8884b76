package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow<Result<WResponse<Comment>>> → Flow<WResponse<Comment>>
 *
 * `Result.getOrThrow()` 가 오류 Result 를 예외로 던지므로 collector 는 try-catch 로 방어 필요.
 */
private class MyCommentsMapFlow(
    private val upstream: Flow<Result<WResponse<Comment>>>,
) : Flow<WResponse<Comment>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Comment>>) {
        // An error Result throws inside upstream's emit, which ends this collection.
        upstream.collect(MyCommentsMapCollector(collector))
    }
}
