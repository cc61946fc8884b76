/*
 * Gathers everything the playback overlay renders into one immutable value built from the nested
 * state types. Each field defaults to a blank nested value, so EMPTY describes a hidden overlay
 * with nothing selected, and updates are made through copy().
 */
package app.playback

import co.valmetro.tv.evlera.ui.playback.component.PlayerOptionType

data class PlaybackOverlayState(
    val visible: Boolean = false,
    val mediaInfo: MediaInfo2 = MediaInfo2.EMPTY,
    val videoState: WTvVideoState = WTvVideoState(),
    val timeBarState: TimeBarState = TimeBarState(),
    val videoOptionState: WTvVideoOptionState = WTvVideoOptionState.EMPTY,
    val selectedOption: PlayerOptionType? = null,
    // The empty-playback view: no playback (PlaybackEmptyException) under a shown overlay, VOD or time machine
    val isEmptyPlayback: Boolean = false
) {
    /**
     * Prints every property under the WTvPlaybackOverlayState label, nesting each child's own
     * toString output.
     */
    override fun toString(): String {
        return "WTvPlaybackOverlayState(" +
                "visible=$visible, " +
                "mediaInfo=$mediaInfo, " +
                "videoState=$videoState, " +
                "timeBarState=$timeBarState, " +
                "videoOptionState=$videoOptionState, " +
                "selectedOption=$selectedOption, " +
                "isEmptyPlayback=$isEmptyPlayback" +
                ")"
    }

    companion object {
        val EMPTY: PlaybackOverlayState = PlaybackOverlayState()
    }
}
