/*
 * Wraps a collector of plain comment responses so it accepts Results, handing it each value's
 * getOrThrow output in the same coroutine.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

fun FlowCollector<WResponse<Comment>>.anotherCommentsMapCollector(): FlowCollector<Result<WResponse<Comment>>> =
    object : FlowCollector<Result<WResponse<Comment>>> {
        override suspend fun emit(value: Result<WResponse<Comment>>) {
            this@anotherCommentsMapCollector.emit(value.getOrThrow())
        }
    }
