/*
 * Builds one line of text from a prefix, a comma and the unwrapped list of reserved live posts.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result

class ReservedPostsFormatter {
    suspend operator fun invoke(
        prefix: String,
        result: Result<List<Post>>
    ): String = buildString {
        append(prefix)
        append(",")
        // Unlike the other post formatters, no colon follows the label, so the list text comes
        // straight after it.
        append("**  getReservedLivePosts${result.getOrThrow()}")
    }
}
