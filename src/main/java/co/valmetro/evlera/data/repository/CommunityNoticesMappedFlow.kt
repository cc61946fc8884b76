package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms a [Flow] of [Result] (success or error) into a flow of raw values,
 * throwing an exception if the underlying result is an error. This converts the
 * `Flow<Result<T>>` from the API layer into a more idiomatic `Flow<T>`.
 *
 * For every emission of the source flow:
 * if the result is `Result.Success`, it extracts and emits the value;
 * if the result is `Result.Error`, it throws the contained exception.
 */
internal class CommunityNoticesMappedFlow(
    private val source: Flow<Result<WResponse<Notice>>>,
) : Flow<WResponse<Notice>> {
    /**
     * Each collect collects the source again. The cache flag on a success is dropped.
     */
    override suspend fun collect(collector: FlowCollector<WResponse<Notice>>) {
        // The first error is thrown out of collect, which ends collection, so later source results
        // are never emitted.
        source.collect { result ->
            collector.emit(result.getOrThrow())
        }
    }
}
