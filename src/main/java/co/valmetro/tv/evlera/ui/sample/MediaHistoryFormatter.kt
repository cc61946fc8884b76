/*
 * Joins a prefix, a comma and a labelled dump of an already unwrapped post list into one string.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.post.Post

class MediaHistoryFormatter {
    suspend operator fun invoke(
        prefix: String,
        list: List<Post>
    ): String = buildString {
        append(prefix)
        append(",")
        // The list goes in through its toString, with no separator after the label.
        append("**  mediaHistoryFlow$list")
    }
}
