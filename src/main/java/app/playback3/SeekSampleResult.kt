package app.playback3

/**
 * Resolution of the playing video, as WTvPlaybackContext.videoSize holds it; [empty] is the
 * shared "no video yet" value.
 */
data class SeekSampleResult(val width: Int = 0, val height: Int = 0) {
    companion object {
        val empty = SeekSampleResult()
        fun empty(): SeekSampleResult = empty
    }
}
