/*
 * Pairs a play info string with a preview flag and an optional error.
 */
package app.playback

data class PlayInfo2(
    val playInfo: String = "",
    val isPreview: Boolean = false,
    val error: Throwable? = null
) {
    /**
     * Prints only whether playInfo is non-empty, so its text stays out of the output.
     */
    override fun toString(): String {
        return "WTvPlayInfo(" +
                "playInfo.isNotEmpty='${playInfo.isNotEmpty()}', " +
                "isPreview=$isPreview, " +
                "throwable=$error" +
                ")"
    }

    companion object {
        val EMPTY: PlayInfo2 = PlayInfo2()
    }
}
