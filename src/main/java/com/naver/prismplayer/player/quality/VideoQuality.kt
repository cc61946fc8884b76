/*
 * Keeps an older video quality API on top of VideoQuality2: resolution becomes height,
 * bitrateSeconds is converted with secondsToMillis, and copy converts back with millisToSeconds.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.millisToSeconds
import com.naver.prismplayer.utils.secondsToMillis
import com.naver.prismplayer.HdrType



/**
 * Resolution RESOLUTION_AUTO (0) makes the quality adaptive and labels it "AUTO" by default; any
 * other value, such as 720, gives "720p" and adaptive false.
 */
@Deprecated("use VideoTrack")
class VideoQuality @JvmOverloads constructor(
        id: String,
        resolution: Int,
        displayName: String = if (resolution == RESOLUTION_AUTO) "AUTO" else "${resolution}p",
        bitrateSeconds: Double = 0.0,
        width: Int = 0,
        hdrType: HdrType = HdrType.NONE,
        frameRate: Float = 0f
) : VideoQuality2(
        id = id,
        bitrate = secondsToMillis(bitrateSeconds),
        width = width,
        hdrType = hdrType,
        frameRate = frameRate,
        height = resolution,
        adaptive = resolution == RESOLUTION_AUTO,
        displayName = displayName) {

    val isAdaptiveStream: Boolean get() = isAdaptive

    /**
     * Only the seven constructor values are passed on, so extras and selection state of this
     * instance are not copied.
     */
    fun copy(
            id: String = this.id,
            resolution: Int = this.height,
            displayName: String = this.displayName,
            bitrateSeconds: Double = millisToSeconds(bitrate),
            width: Int = this.width,
            hdrType: HdrType = this.hdrType,
            frameRate: Float = this.frameRate
    ): VideoQuality = VideoQuality(id, resolution, displayName, bitrateSeconds, width, hdrType, frameRate)

    companion object {
        @Deprecated("use VideoTrack.ID_EMPTY")
        const val EMPTY_ID2 = "video_empty"
        @Deprecated("use VideoTrack.ID_AUTO")
        const val AUTO_ID2 = "video_auto"

        @Deprecated("use VideoTrack.RESOLUTION_EMPTY")
        const val RESOLUTION_EMPTY = Int.MIN_VALUE
        @Deprecated("use VideoTrack.RESOLUTION_AUTO")
        const val RESOLUTION_AUTO = 0
        @Deprecated("use VideoTrack.RESOLUTION_MAX")
        const val RESOLUTION_MAX = Int.MAX_VALUE / 2

        // Built with RESOLUTION_EMPTY, so it is not adaptive and its default displayName is
        // "-2147483648p".
        val EMPTY = VideoQuality(id = EMPTY_ID2, resolution = RESOLUTION_EMPTY)
    }
}
