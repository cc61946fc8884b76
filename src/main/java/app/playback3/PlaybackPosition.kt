/*
 * Holds one snapshot of playback times as Longs, each defaulting to zero.
 */
package app.playback3

data class PlaybackPosition(
    val currentPosition: Long = 0,
    val bufferedPosition: Long = 0,
    val livePosition: Long = 0,
    val duration: Long = 0,
    val timeShift: Long = 0,
)
