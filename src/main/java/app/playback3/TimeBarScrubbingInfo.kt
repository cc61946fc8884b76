/*
 * Derives time-bar geometry and seek progress from the bar's edges, the scrubber size and three
 * times. Width and scrubber position are computed once at construction. Equality and hashing use
 * only the width and the times.
 */
package app.playback3

import kotlin.math.abs

data class TimeBarScrubbingInfo(
    val timeBarLeft: Int = 0,
    val timeBarRight: Int = 0,
    val seekingTime: Long = 0,
    val maxDuration: Long = 0,
    val seekStartTime: Long = 0,
    val scrubberSize: Int = 0,
) {
    /**
     * The edges count only through this difference, so bars at different left offsets but equal
     * width compare equal.
     */
    val timeBarWidth: Int = (timeBarRight - timeBarLeft)
    // Scrubber center on the time bar for the current seeking time
    val scrubberX: Float = scrubberSize / 2 + (timeBarWidth - scrubberSize) * (seekingTime.toFloat() / maxDuration)

    // Only the bar width and the times take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeBarScrubbingInfo) return false
        if (timeBarWidth != other.timeBarWidth) return false
        if (seekingTime != other.seekingTime) return false
        if (maxDuration != other.maxDuration) return false
        return seekStartTime == other.seekStartTime
    }

    /**
     * Hashes the same four values that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = timeBarWidth.toString().hashCode()
        result = 31 * result + seekingTime.toString().hashCode()
        result = 31 * result + maxDuration.toString().hashCode()
        result = 31 * result + seekStartTime.toString().hashCode()
        return result
    }

    /**
     * Distance from the seek start as a whole percent of maxDuration, with direction dropped:
     * start 10000, seeking 4000 and max 60000 give 10.
     */
    fun getProgressPercent() = (abs(seekingTime - seekStartTime).toFloat() / maxDuration * 100).toInt()

    /**
     * Signed whole seconds moved, truncated toward zero: a move of -1500 ms gives -1.
     */
    fun getSeekSeconds() = ((seekingTime - seekStartTime) / 1000).toInt()

    companion object {
        private val DEFAULT = TimeBarScrubbingInfo()
        fun getDefault() = DEFAULT
    }
}
