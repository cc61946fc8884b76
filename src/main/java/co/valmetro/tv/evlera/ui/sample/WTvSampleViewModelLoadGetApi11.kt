/*
 * Appends the hot-video post list, after a fixed label, to the given string and returns the joined
 * text.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result

class WTvSampleViewModelLoadGetApi11 {
    suspend operator fun invoke(
        str: String,
        hotVideo: Result<List<Post>>,
    ): String {
        return "$str,**  getHotVideo:" + hotVideo.getOrThrow()
    }
}
