package app.playback

import co.valmetro.evlera.base.model.community.post.Post

data class WTvVideo(
    val post: Post,
    val isPreview: Boolean = false,
    val position: Long = 0L,
    val throwable: Throwable? = null,
) {
    companion object {
        /**
         * Placeholder on Post.empty: not a preview, position 0, no throwable.
         */
        val EMPTY: WTvVideo = WTvVideo(
            post = Post.empty
        )
    }
}
