package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WPageNoResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Unwrap the successes and propagate the errors
 */
internal fun Flow<Result<WPageNoResponse<Comment>>>.unwrapPages(
): Flow<WPageNoResponse<Comment>> = map { it.getOrThrow() }
