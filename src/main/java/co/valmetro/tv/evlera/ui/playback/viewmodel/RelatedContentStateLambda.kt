package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.base.model.community.media.MediaGroupPosts

// Combines the media group posts and a flag into a RelatedContentState.
internal class RelatedContentStateLambda : suspend (MediaGroupPosts, Boolean) -> RelatedContentState {
    /**
     * Argument order differs: loading is second here but first in RelatedContentState.
     */
    override suspend fun invoke(posts: MediaGroupPosts, loading: Boolean): RelatedContentState =
        RelatedContentState(loading, posts)
}
