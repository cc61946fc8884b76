/*
 * Maps each Result in the flow to the value that its getOrThrow gives, so error handling is left
 * to that method.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.search.AutoCompleteHashtag
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WDataResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<Result<WDataResponse<AutoCompleteHashtag>>>.unwrapResults(): Flow<WDataResponse<AutoCompleteHashtag>> {
    return map { it.getOrThrow() }
}
