/*
 * Describes the time bar as raw position and duration numbers, each paired with its display text,
 * plus related-content and short-position flags.
 */
package app.playback

data class TimeBarState(
    val visible: Boolean = false,
    val currentPosition: Long = 0L,
    val currentPositionText: String = "",
    val duration: Long = 0L,
    val durationText: String = "",
    val hasRelatedContent: Boolean = false,
    // set while a preview plays
    val positionShort: Boolean = false
) {
    /**
     * Prints all seven properties under the WTvTimeBarState label.
     */
    override fun toString(): String {
        return "WTvTimeBarState(" +
                "visible=$visible, " +
                "currentPosition=$currentPosition, " +
                "currentPositionText=$currentPositionText, " +
                "duration=$duration, " +
                "durationText=$durationText, " +
                "hasRelatedContent=$hasRelatedContent, " +
                "positionShort=$positionShort" +
                ")"
    }
}
