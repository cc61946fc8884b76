/*
 * Three playback flags held immutably, all false by default and in EMPTY.
 */
package app.playback

data class WTvVideoState(
    val controllerVisible: Boolean = false,
    val playing: Boolean = false,
    val buffering: Boolean = false,
) {
    companion object {
        val EMPTY: WTvVideoState = WTvVideoState()
    }
}
