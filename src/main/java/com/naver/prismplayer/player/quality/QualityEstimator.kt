package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.millisToSeconds
import kotlin.math.abs
import kotlin.math.min

/**
 * Estimates a video resolution (the shorter side, e.g. 720) from a bitrate and back, from a
 * table of the usual bitrates of each resolution.
 */
object QualityEstimator {
    private val TABLE = listOf(
        144 to 200_000, 240 to 400_000, 360 to 800_000, 480 to 1_200_000,
        720 to 2_500_000, 1080 to 5_000_000, 1440 to 9_000_000, 2160 to 16_000_000
    )

    /** The highest resolution whose usual bitrate the given bitrate (bps) reaches; 0 if unknown. */
    fun bitrateToResolution(bitrate: Int): Int {
        if (bitrate <= 0) return 0
        return TABLE.lastOrNull { bitrate >= it.second }?.first ?: TABLE.first().first
    }

    /** The usual bitrate (bps) of the table's resolution nearest the given one; 0 if unknown. */
    fun resolutionToBitrate(resolution: Int): Long {
        if (resolution <= 0) return 0L
        return TABLE.minByOrNull { abs(it.first - resolution) }!!.second.toLong()
    }

    fun estimateResolution(bitrate: Long): Int = bitrateToResolution(bitrate.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())

    fun estimateBitrate(resolution: Int): Long = resolutionToBitrate(resolution)

    /** A quality level to order formats by: the shorter side, else the level the bitrate gives. */
    fun score(width: Int, height: Int, bitrate: Int): Int {
        val resolution = min(width, height)
        return if (resolution > 0) resolution else bitrateToResolution(bitrate)
    }

    fun toVideoQuality(quality: VideoQuality2): VideoQuality {
        if (quality is VideoQuality) return quality
        val resolution = when {
            quality.isAdaptive -> VideoQuality.RESOLUTION_AUTO
            quality.bitrate3 > 0 -> quality.bitrate3
            else -> bitrateToResolution(quality.bitrate)
        }
        return VideoQuality(
            id = quality.id,
            resolution = resolution,
            displayName = quality.displayName,
            bitrateSeconds = millisToSeconds(quality.bitrate),
            width = quality.width,
            frameRate = quality.frameRate
        )
    }

    fun estimate(quality: VideoQuality2): VideoQuality = toVideoQuality(quality)
}
