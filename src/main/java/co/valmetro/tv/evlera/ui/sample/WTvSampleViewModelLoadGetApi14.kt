/*
 * Appends the community live tab's post data, after a fixed label, to the given string.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.live.CommunityLiveModel
import co.valmetro.evlera.base.model.response.Result

class WTvSampleViewModelLoadGetApi14 {
    suspend operator fun invoke(
        str: String,
        comminityLiveTab: Result<CommunityLiveModel>,
    ): String {
        // Only liveTabPosts.data goes into the text; the rest of the live model is left out.
        return str + " **, getComminityLiveTab: " + comminityLiveTab.getOrThrow()
            .liveTabPosts.data
    }
}
