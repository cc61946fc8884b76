/*
 * Builds one line of text from a prefix, a comma and the unwrapped list of on-air live posts.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result

class OnAirPostsFormatter {
    suspend operator fun invoke(
        prefix: String,
        result: Result<List<Post>>
    ): String = buildString {
        append(prefix)
        append(",")
        // Anything getOrThrow throws leaves invoke before the string is built, so no partial text
        // is returned.
        append("**  getOnAirLivePosts:${result.getOrThrow()}")
    }
}
