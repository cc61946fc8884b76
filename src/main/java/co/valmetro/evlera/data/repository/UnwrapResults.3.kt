/*
 * Maps each Result in a flow to its post response through getOrThrow, so that method decides what
 * an Error yields.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private fun Flow<Result<WResponse<Post>>>.unwrapResults(): Flow<WResponse<Post>> =
    map { it.getOrThrow() }
