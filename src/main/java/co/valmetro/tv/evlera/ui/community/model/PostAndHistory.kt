/*
 * Pairs a community post with its history record; each defaults to a no-argument instance.
 */
package co.valmetro.tv.evlera.ui.community.model

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.media.History
import co.valmetro.evlera.base.model.community.post.Post

@Keep
data class PostAndHistory(
    val history: History = History(),
    val post: Post = Post(),
)
