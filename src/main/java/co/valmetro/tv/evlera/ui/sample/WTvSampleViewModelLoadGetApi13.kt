/*
 * Joins the given string, a fixed label and the text form of the community from the join-check
 * result, in that order.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result

class WTvSampleViewModelLoadGetApi13 {
    suspend operator fun invoke(
        str: String,
        checkJoinCommunity: Result<Community>,
    ): String {
        return str + " **, getCheckJoinCommunity: " + checkJoinCommunity.getOrThrow()
    }

}
