/*
 * Appends the recent media posts result, after a fixed label, to the given string and returns the
 * joined text.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result

class WTvSampleViewModelLoadGetApi12 {
    suspend operator fun invoke(
        str: String,
        recentMediaPosts: Result<List<Post>>,
    ): String {
        return "$str,**  getRecentMediaPosts:" + recentMediaPosts.getOrThrow()
    }
}
