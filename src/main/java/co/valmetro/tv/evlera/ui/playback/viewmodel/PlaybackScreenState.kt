/*
 * Immutable UI state for the playback screen, bundling the chosen player option, the current
 * error, the related-content state and the live-end overlay flag.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.tv.evlera.ui.playback.component.PlayerOptionType

data class PlaybackScreenState(
    val optionType: PlayerOptionType,
    val error: VideoError = VideoError.EmptyState,
    val relatedContentState: RelatedContentState = RelatedContentState.DEFAULT,
    val liveEndOverlay: Boolean = false,
) {
    override fun toString(): String =
        "WTvPlaybackScreenState(optionType=$optionType, error=$error, relatedContentState=$relatedContentState, liveEndOverlay=$liveEndOverlay)"

    companion object {
        /**
         * Starting state with no player option and every other field at its default value.
         */
        val DEFAULT = PlaybackScreenState(PlayerOptionType.NONE)
    }
}
