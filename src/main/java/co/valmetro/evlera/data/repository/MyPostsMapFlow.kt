/*
 * Wraps a flow of Result values into a flow of plain responses. Each upstream item is unwrapped
 * and sent downstream.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MyPostsMapFlow(
    private val upstream: Flow<Result<WResponse<Post>>>
) : Flow<WResponse<Post>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Post>>) {
        upstream.collect(
            object : FlowCollector<Result<WResponse<Post>>> {
                override suspend fun emit(value: Result<WResponse<Post>>) {
                    // An error Result makes getOrThrow throw, which ends collection.
                    collector.emit(value.getOrThrow())
                }
            }
        )
    }
}
