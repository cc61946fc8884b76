/*
 * Appends only the data part of the communities response, after a fixed label, to the given string
 * and returns it.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse

class WTvSampleViewModelLoadGetApi16 {
    suspend operator fun invoke(
        str: String,
        communities: Result<WResponse<Community>>,
    ): String {
        return str + " **, getCommunities: " + communities.getOrThrow().data
    }
}
