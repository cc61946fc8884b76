package app.playback

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.isLive

data class WTvVideo(
    val post: Post,
    val isPreview: Boolean = false,
    val position: Long = 0L,
    val throwable: Throwable? = null,
) {
    /** The overlay's media info: the post, its title, whether it is live and a preview. */
    val mediaInfo: MediaInfo2
        get() = MediaInfo2(post = post, title = post.title, isLive = post.isLive, isPreview = isPreview)

    companion object {
        /**
         * Placeholder on Post.empty: not a preview, position 0, no throwable.
         */
        val EMPTY: WTvVideo = WTvVideo(
            post = Post.empty
        )
    }
}
