/*
 * Playback exception that pairs the related Post with the underlying cause.
 */
package co.valmetro.evlera.player.exceptions

import co.valmetro.evlera.base.model.community.post.Post

class PlaybackUnknownException(
    val post: Post,
    cause: Throwable,
) : PlaybackException(cause)
