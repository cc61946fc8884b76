/*
 * Two-flag subtitle option state; EMPTY, like the default constructor, leaves both false.
 */
package app.playback

data class WTvVideoOptionSubtitle(
    val hasSubtitles: Boolean = false,
    val isSelected: Boolean = false,
) {
    companion object {
        val EMPTY: WTvVideoOptionSubtitle = WTvVideoOptionSubtitle()
    }
}
