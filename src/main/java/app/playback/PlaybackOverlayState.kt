package app.playback

/**
 * Defaults to hidden, with empty media info and option state. Each instance made with defaults
 * builds its own WTvVideoState and TimeBarState.
 */
data class PlaybackOverlayState(
    val visible: Boolean = false,
    val mediaInfo: MediaInfo2 = MediaInfo2.EMPTY,
    val videoState: WTvVideoState = WTvVideoState(),
    val timeBarState: TimeBarState = TimeBarState(),
    val videoOptionState: WTvVideoOptionState = WTvVideoOptionState.EMPTY
) {
    override fun toString(): String {
        return "WTvPlaybackOverlayState(" +
                "visible=$visible, " +
                "mediaInfo=$mediaInfo, " +
                "videoState=$videoState, " +
                "timeBarState=$timeBarState, " +
                "videoOptionState=$videoOptionState" +
                ")"
    }

    /**
     * EMPTY is one shared instance, built once with all defaults.
     */
    companion object {
        val EMPTY: PlaybackOverlayState = PlaybackOverlayState()
    }
}
