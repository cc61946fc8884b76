/*
 * Appends the member from the communityMe result, after a fixed label, to the given string.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.Result

class WTvSampleViewModelLoadGetApi18 {
    suspend operator fun invoke(
        str: String,
        communityMe: Result<Member>,
    ): String {
        return str + " **, getCommunityMe: " + communityMe.getOrThrow()
    }
}
