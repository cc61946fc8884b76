/*
 * Maps each Result in a flow through getOrThrow, so collectors get the unwrapped responses or the
 * exceptions it raises.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private fun Flow<Result<WResponse<Post>>>.unwrapResponses(): Flow<WResponse<Post>> =
    map { it.getOrThrow() }
