/*
 * Reduces each WResponse page to a pair of its data list and the cursor for the next page, then
 * forwards the pair to the wrapped collector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

internal class NotiActivityPageCollector<T : Any>(
    private val collector: FlowCollector<Pair<List<T>?, String?>>,
) : FlowCollector<WResponse<T>> {
    override suspend fun emit(value: WResponse<T>) {
        val data = value.data
        // The cursor becomes null when it is empty or when the page has no data, so an empty page
        // stops paging.
        val nextParams = value.paging?.nextParams?.after?.takeIf { nextParams ->
            !nextParams.isNullOrEmpty() && !data.isNullOrEmpty()
        }

        collector.emit(Pair(data, nextParams))
    }
}
