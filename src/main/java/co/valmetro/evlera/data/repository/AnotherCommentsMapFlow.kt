/*
 * Collects the source through the adapting collector, so each upstream emission is unwrapped as it
 * arrives and nothing runs until this flow is collected.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 각 Result 를 getOrThrow() 로 풀어서 내보내는 Flow
fun Flow<Result<WResponse<Comment>>>.anotherCommentsMapFlow(): Flow<WResponse<Comment>> =
    object : Flow<WResponse<Comment>> {
        override suspend fun collect(collector: FlowCollector<WResponse<Comment>>) {
            this@anotherCommentsMapFlow.collect(collector.anotherCommentsMapCollector())
        }
    }
