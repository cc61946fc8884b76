/*
 * Playback exception that always carries the related Post, with no message or cause.
 */
package co.valmetro.evlera.player.exceptions

import co.valmetro.evlera.base.model.community.post.Post

class EncodingException(
    val post: Post,
) : PlaybackException()
