/*
 * Playback exception that may carry the related Post, which defaults to null.
 */
package co.valmetro.evlera.player.exceptions

import co.valmetro.evlera.base.model.community.post.Post

class CanceledException(
    val post: Post? = null,
) : PlaybackException()
