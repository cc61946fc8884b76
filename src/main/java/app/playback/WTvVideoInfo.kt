/*
 * Immutable value holding a post id, video id, position and two flags, all defaulted.
 */
package app.playback

data class WTvVideoInfo(
    val postId: String = "",
    val videoId: Long = 0L,
    val position: Long = 0L,
    val continueWatchConfirmed: Boolean = false,
    val previewPlayed: Boolean = false,
) {
    companion object {
        val EMPTY: WTvVideoInfo = WTvVideoInfo()
    }
}
