/*
 * Immutable state for related content, holding whether it is visible and which media group posts
 * it carries; it defaults to hidden and empty.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.base.model.community.media.MediaGroupPosts

data class RelatedContentState(
    val visible: Boolean = false,
    val mediaGroupPosts: MediaGroupPosts = MediaGroupPosts.empty,
) {
    override fun toString(): String =
        "WTvRelatedContentState(visible=$visible, mediaGroupPosts=$mediaGroupPosts)"

    companion object {
        val DEFAULT = RelatedContentState()
    }
}
