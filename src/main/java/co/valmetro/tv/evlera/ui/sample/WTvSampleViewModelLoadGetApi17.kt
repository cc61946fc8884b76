/*
 * Appends the community fetched by id, after a fixed label, to the given string and returns the
 * joined text.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result

class WTvSampleViewModelLoadGetApi17 {
    suspend operator fun invoke(
        str: String,
        communityById: Result<Community>,
    ): String {
        return str + " **, getCommunityById: " + communityById.getOrThrow()
    }
}
