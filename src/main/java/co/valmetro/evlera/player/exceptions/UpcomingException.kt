/*
 * Playback exception that always pairs the related Post with a required cause.
 */
package co.valmetro.evlera.player.exceptions

import co.valmetro.evlera.base.model.community.post.Post

class UpcomingException(val post: Post, cause: Throwable) : PlaybackException(cause)
