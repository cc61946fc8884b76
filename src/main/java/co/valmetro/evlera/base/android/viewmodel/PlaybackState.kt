/*
 * Immutable playback snapshot pairing a motion string with the active state; only Open carries a
 * post id and media type.
 */
package co.valmetro.evlera.base.android.viewmodel

import co.valmetro.evlera.base.model.community.media.MediaType

data class PlaybackState(
    val currentMotion: String = "",
    val activeType: ActiveType = ActiveType.Default
) {
    companion object {
        /**
         * Shared instance equal to PlaybackState(), with an empty motion and Default type.
         */
        val DEFAULT = PlaybackState()
    }

    sealed class ActiveType {
        object Stopped : ActiveType()
        object Default : ActiveType()
        data class Open(val postId: String, val mediaType: MediaType) : ActiveType()
    }
}
