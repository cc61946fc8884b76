/*
 * Appends the recommend data of the community TV home model, after a fixed label, to the given
 * string.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.community.CommunityMediaModel
import co.valmetro.evlera.base.model.response.Result

class WTvSampleViewModelLoadGetApi15 {
    suspend operator fun invoke(
        str: String,
        comminityTvHome: Result<CommunityMediaModel>,
    ): String {
        return str + " **, getComminityTvHome: " + comminityTvHome.getOrThrow().recommend
            .data
    }
}
