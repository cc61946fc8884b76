/*
 * Appends a paged search response's data to a prefix; prefix A yields A,**  searchCommunity
 * followed directly by the data text.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WPageNoResponse

suspend fun searchCommunityText(
    prefix: String,
    result: Result<WPageNoResponse<Community>>,
): String = prefix + ",**  searchCommunity" + result.getOrThrow().data
