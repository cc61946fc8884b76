/*
 * Appends the data field of the unwrapped community response to a caller prefix, producing a
 * single readable debug line.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse

suspend fun joinedCommunitiesText(
    prefix: String,
    result: Result<WResponse<Community>>,
): String = prefix + " **, getJoinedCommunities: " + result.getOrThrow().data
