/*
 * Decides which format of an adaptive TrackSelection to play, or returns null to make no choice,
 * based on a set of synchronized, mutable constraints. selectTrack tries, in order, a passive pick
 * nearest passiveBitrate, a fixed pick nearest fixedResolution, and a lowest-bitrate pick when
 * adaptive trick play applies. isFormatAllowed and selectLowestAllowedBitrate apply the
 * resolution, bitrate, audio-only and viewport limits to single formats. Writes to minBitrate,
 * targetBitrate and allowAudioOnly stamp lastChangeTimeMs, which holds trick play back until
 * switchIntervalMs has passed since the last such change.
 */
package com.naver.prismplayer.player.trackselection

import com.naver.prismplayer.utils.isPlayerWifiConnected
import chunk.MediaChunk
import chunk.MediaChunkIterator
import androidx.media3.common.Format
import com.naver.prismplayer.logger.Logger

import com.naver.prismplayer.player.quality.QualityEstimator

import com.naver.prismplayer.utils.SteadyClock
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import trackselection.TrackSelection

class ConstrainedTrackSelector {
    @get:Synchronized
    @set:Synchronized
    var minResolution = 0

    @get:Synchronized
    @set:Synchronized
    var maxResolution = Int.MAX_VALUE / 2

    /**
     * Upper bound checked in isFormatAllowed; zero or a negative value disables the check.
     */
    @get:Synchronized
    @set:Synchronized
    var maxBitrate = 0L

    /**
     * Any non-zero value makes selectTrack try selectFixedTrack before the trick-play check.
     */
    @get:Synchronized
    @set:Synchronized
    var fixedResolution = 0

    @get:Synchronized
    @set:Synchronized
    var passiveEnabled = false

    /**
     * Used by selectTrack only while passiveEnabled is set and this value is positive.
     */
    @get:Synchronized
    @set:Synchronized
    var passiveBitrate = -1

    /**
     * Writes that change the value stamp lastChangeTimeMs, as writes to targetBitrate and
     * allowAudioOnly do, and so restart the switch interval.
     */
    @get:Synchronized
    @set:Synchronized
    var minBitrate = -1
        set(value) {
            recordChangeTime(field, value)
            field = value
        }

    @get:Synchronized
    @set:Synchronized
    var targetBitrate = -1
        set(value) {
            recordChangeTime(field, value)
            field = value
        }

    @get:Synchronized
    @set:Synchronized
    var allowAudioOnly = false
        set(value) {
            recordChangeTime(field, value)
            field = value
        }

    /**
     * When set, isFormatAllowed rejects formats whose resolution exceeds the larger of minBitrate
     * and targetBitrate, if that larger value is positive.
     */
    @get:Synchronized
    @set:Synchronized
    var limitToViewport = false

    @get:Synchronized
    @set:Synchronized
    var adaptiveEnabled = false

    @get:Synchronized
    @set:Synchronized
    var preferAudioOnly = false

    /**
     * Time that must pass after the last recorded change before trick play may start; 15 seconds
     * by default.
     */
    @get:Synchronized
    @set:Synchronized
    var switchIntervalMs = 15 * 1000L

    /**
     * Zero until the first recorded change, which keeps isSwitchIntervalElapsed returning false.
     */
    @Volatile
    private var lastChangeTimeMs: Long = 0L

    private fun recordChangeTime(old: Any? = null, new: Any? = null) {
        // Stamps only real changes, plus the null-to-null case; writing the same non-null value
        // again leaves the timer as it is.
        if (old != new || (old == null && new == null)) {
            lastChangeTimeMs = SteadyClock.elapsedMillis()
        }
    }

    class TrackSelectionResult(
        val index: Int, val reason: Int, val format: Format? = null,
        val data: Any? = null, val description: String? = null
    )

    /**
     * Picks the format with the smallest bitrate, skipping audio-codec formats unless includeAudio
     * is set; ties keep the earlier index, and if nothing qualifies the result is index 0 with a
     * null format.
     */
    private fun selectLowestBitrate(trackSelection: TrackSelection, includeAudio: Boolean = false): TrackSelectionResult {
        val length = trackSelection.length()
        var lowest = Int.MAX_VALUE
        var lowestIndex = 0
        var lowestFormat: Format? = null
        repeat(length) { index ->
            val format = trackSelection.getFormat(index)
            if (format.codecs?.let { ExoPlayerCompat.isAudioCodec(it) } != true || includeAudio) {
                if (format.bitrate < lowest) {
                    lowest = format.bitrate
                    lowestIndex = index
                    lowestFormat = format
                }
            }
        }
        return TrackSelectionResult(
            lowestIndex, 3, lowestFormat, null,
            if (includeAudio) "Audio only trick" else "Maybe no surface"
        )
    }

    /**
     * First compares the smaller of width and height against targetBitrate; once a format without
     * dimensions is met, the target is converted with QualityEstimator.resolutionToBitrate and a
     * second pass compares format bitrates, keeping any closer match found before the break.
     */
    private fun selectClosestBitrate(trackSelection: TrackSelection, targetBitrate: Int): TrackSelectionResult {
        val length = trackSelection.length()
        var closest = Int.MAX_VALUE
        var closestIndex = 0
        var closestFormat: Format? = null
        var fixedBitrate = -1
        for (i in 0 until length) {
            val format = trackSelection.getFormat(i)
            val formatBitrate = min(format.width, format.height)
            if (formatBitrate <= 0) {
                fixedBitrate = QualityEstimator.resolutionToBitrate(targetBitrate).toInt()
                break
            }
            val distance = abs(formatBitrate - targetBitrate)
            if (distance < closest) {
                closest = distance
                closestIndex = i
                closestFormat = format
            }
        }
        if (fixedBitrate > 0) {
            val tLength = trackSelection.length()
            for (i in 0 until tLength) {
                val format = trackSelection.getFormat(i)
                val distance = abs(format.bitrate - fixedBitrate)
                if (distance < closest) {
                    closest = distance
                    closestIndex = i
                    closestFormat = format
                }
            }
        }
        return TrackSelectionResult(
            closestIndex, 3, closestFormat, null,
            "Passive selection" + if (fixedBitrate > 0) " by bitrate" else ""
        )
    }

    private fun TrackSelection.toFormatList(): List<Format> {
        return List(length()) { index ->
            getFormat(index)
        }
    }

    /**
     * Returns false for disallowed formats and null otherwise, never true; the trackSelection
     * argument is not read.
     */
    fun evaluateFormat(trackSelection: TrackSelection, format: Format, bitrate: Int): Boolean? {
        return if (!isFormatAllowed(format, bitrate)) {
            false
        } else {
            null
        }
    }

    fun isFormatAllowed(format: Format, bitrate: Int = format.bitrate): Boolean {
        // audio-only format while audio-only is not allowed
        if (format.codecs?.let { ExoPlayerCompat.isAudioCodec(it) } == true && !allowAudioOnly) {
            return false
        }
        // over maxBitrate
        if (maxBitrate > 0 && bitrate > maxBitrate) {
            return false
        }
        // The smaller side counts as the resolution, so 1280x720 and 720x1280 both give 720.
        var formatResolution = minOf(format.width, format.height)
        // no resolution in the format: estimate it from the bitrate
        if (formatResolution <= 0) {
            formatResolution = QualityEstimator.bitrateToResolution(format.bitrate)
        }
        // has resolution
        if (formatResolution > 0) {
            if (formatResolution < minResolution || maxResolution < formatResolution) {
                return false
            }
            val minTrickBitrate = max(minBitrate, targetBitrate)
            // Example: minBitrate 480 and targetBitrate -1 give 480, so a 720 format is rejected
            // and a 360 one passes.
            if (limitToViewport && minTrickBitrate > 0 && minTrickBitrate < formatResolution) {
                return false
            }
        }
        return true
    }

    private fun isSwitchIntervalElapsed(): Boolean {
        // Example: a change at 10000 ms and a clock of 26000 ms give 16000 ms, which exceeds the
        // default 15000 ms.
        if (lastChangeTimeMs <= 0) {
            return false
        }
        val elapsedMillis = SteadyClock.elapsedMillis() - lastChangeTimeMs
        return elapsedMillis > switchIntervalMs
    }

    /**
     * Returns null when no format passes isFormatAllowed; among the rest the lowest bitrate wins,
     * the first one on ties.
     */
    fun selectLowestAllowedBitrate(trackSelection: TrackSelection): TrackSelectionResult? {
        return trackSelection.toFormatList().withIndex()
            .filter { (_, format) -> isFormatAllowed(format) }
            .minByOrNull { (_, format) -> format.bitrate }
            ?.let { (index, format) ->
                TrackSelectionResult(
                    index, 3, format, null, "Allowed Lowest Bitrate"
                )
            }
    }

    /**
     * Formats without positive dimensions are skipped, and null is returned if none remain.
     * Example: target 720 with formats of 480 and 1080 gives distances 240 and 360, so 480 wins.
     */
    private fun selectFixedTrack(trackSelection: TrackSelection, fixedResolution: Int = this.fixedResolution): TrackSelectionResult? {
        val length = trackSelection.length()
        var closest = Int.MAX_VALUE
        var closestIndex = 0
        var closestFormat: Format? = null
        repeat(length) { index ->
            val format = trackSelection.getFormat(index)
            val formatResolution = min(format.width, format.height)
            if (formatResolution > 0) {
                val distance = abs(formatResolution - fixedResolution)
                if (distance < closest) {
                    closestIndex = index
                    closestFormat = format
                    closest = distance
                }
            }
        }
        return closestFormat?.let {
            TrackSelectionResult(
                closestIndex, 3, closestFormat, null, "Fixed selection"
            )
        }
    }

    fun selectTrack(
        trackSelection: TrackSelection,
        positionUs: Long,
        bufferedDurationUs: Long, availableDurationUs: Long, queue: List<MediaChunk>?,
        mediaChunkIterators: Array<MediaChunkIterator>?
    ): TrackSelectionResult? {
        // Passive selection takes precedence over every other rule.
        if (passiveEnabled && passiveBitrate > 0) {
            return selectClosestBitrate(trackSelection, passiveBitrate)
        }

        if (fixedResolution != 0) {
            // A null from selectFixedTrack, when no format has dimensions, falls through to the
            // trick-play check.
            selectFixedTrack(trackSelection)?.let { result ->
                return result
            }
        }

        val isNetworkPlayableForVideo = isPlayerWifiConnected()

        // Trick play needs adaptiveEnabled, isPlayerWifiConnected() returning false and the switch
        // interval elapsed, plus an unset minBitrate or targetBitrate, or allowAudioOnly.
        val checkTrickPlay = adaptiveEnabled && (!isNetworkPlayableForVideo && isSwitchIntervalElapsed()
                && (minBitrate < 0 || targetBitrate < 0 || allowAudioOnly))

        Logger.isEnabled

        if (checkTrickPlay) {
            return selectLowestBitrate(trackSelection, preferAudioOnly)
        }

        // No rule applied, so no selection is made here.
        return null
    }
}
