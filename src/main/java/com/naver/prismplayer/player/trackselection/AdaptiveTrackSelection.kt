/*
 * Extends the library's adaptive track selection so that a ConstrainedTrackSelector can override
 * or constrain its choice. On each s call, the delegate's selectTrack may produce an override. The
 * override's index, reason and data then replace what a, q and h would return, and its format
 * becomes the only one z allows. Without an override, z asks delegate.evaluateFormat. If super.s
 * ends with no override and no format accepted, the delegate's lowest allowed bitrate result is
 * installed as the override. All selections that one Factory builds share its delegate.
 */
package com.naver.prismplayer.player.trackselection

import com.google.common.collect.ImmutableList
import androidx.media3.common.Format
import androidx.media3.common.util.Clock
import androidx.media3.common.util.Util
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.bitrateToResolution
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator

internal class AdaptiveTrackSelection(
    trackSelectionDelegate: ConstrainedTrackSelector,
    group: TrackGroup,
    tracks: IntArray,
    type: Int,
    bandwidthMeter: BandwidthMeter,
    minDurationForQualityIncreaseMs: Long,
    maxDurationForQualityDecreaseMs: Long,
    minDurationToRetainAfterDiscardMs: Long,
    maxWidthForAdaptive: Int,
    maxHeightForAdaptive: Int,
    bandwidthFraction: Float,
    bufferedFractionToLiveEdgeForQualityIncrease: Float,
    adaptationCheckpoints: List<AdaptiveTrackSelection.a_3>,
    clock: Clock = Clock.DEFAULT
) : AdaptiveTrackSelection(
        group,
        tracks,
        type,
        bandwidthMeter,
        minDurationForQualityIncreaseMs,
        maxDurationForQualityDecreaseMs,
        minDurationToRetainAfterDiscardMs,
        maxWidthForAdaptive,
        maxHeightForAdaptive,
        bandwidthFraction,
        bufferedFractionToLiveEdgeForQualityIncrease,
        adaptationCheckpoints,
        clock
) {
    private val delegate: ConstrainedTrackSelector = trackSelectionDelegate

    /**
     * Replaced on every s call and read by a, q, h and z; null lets the superclass decide.
     */
    private var override: ConstrainedTrackSelector.TrackSelectionResult<*>? = null

    private var lastEvaluatedTime: Long = 0

    override fun h(): Any? {
        // Copied to a local so the mutable property can be smart-cast to non-null.
        val override = override
        return if (override == null) super.h() else override.data
    }

    override fun s(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<MediaChunk>,
        mediaChunkIterators: Array<MediaChunkIterator>
    ) {
        // Read before the override is replaced, since a reflects the override, so the logged
        // change also covers switches caused by overrides.
        val before = a()
        // Emptied each round so the fallback check below sees only formats z accepted during this
        // call.
        acceptedFormats.clear()

        // prepare delegate before original #s() --> select index
        override = delegate.selectTrack(
            adaptiveTrackSelection = this,
            playbackPositionUs = playbackPositionUs,
            bufferedDurationUs = bufferedDurationUs,
            availableDurationUs = availableDurationUs,
            queue = queue,
            mediaChunkIterators = mediaChunkIterators
        )
        super.s(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators)
        // The fallback applies only when selectTrack gave no override and z accepted nothing,
        // whether it rejected every format or was never asked.
        if (override == null && acceptedFormats.isEmpty()) {
            override = delegate.selectLowestAllowedBitrate(this)
        }

        if (Logger.isEnabled) {
            val after = a()
            val reason = override?.description ?: "default"
            if (after != before) {
                val selectedFormat = e(after)
                // Prints O3xP3 when both are non-negative, otherwise a label that
                // bitrateToResolution builds from F3.
                val resolution = when {
                    selectedFormat.O3 >= 0 && selectedFormat.P3 >= 0 -> "${selectedFormat.O3}x${selectedFormat.P3}"
                    else -> "resolution="+bitrateToResolution(selectedFormat.F3)
                }
                Logger.debug("TrackSelection",
                        "selection changed: ${resolution} #$after <- #$before by `$reason` availableDuration="+Util.usToMs(availableDurationUs)+" audio-only="+delegate.isAllowAudioOnly+" viewport="+delegate.minBitrate+"x"+delegate.targetBitrate)
            }
        }
    }

    private val acceptedFormats = mutableSetOf<Format>()

    // an override allows only its own format; otherwise `evaluateFormat` decides, falling back to `super.z`
    public override fun z(format: Format, index: Int, time: Long): Boolean {
        lastEvaluatedTime = time
        // The return inside let exits z, so with an override set only formats equal to the
        // override's format pass and the delegate is not asked.
        override?.format?.let {
            val allow = it == format
            if (allow) acceptedFormats.add(format)
            return allow
        }
        val canExceed = delegate.evaluateFormat(this, format, index) ?: super.z(format, index, time)
        if (canExceed) acceptedFormats.add(format)
        return canExceed
    }

    override fun a(): Int = override?.index ?: super.a()

    override fun q(): Int = override?.reason ?: super.q()

    /**
     * True when the latest s call, or the state before any call, left no override in place.
     */
    fun hasNoOverride() = override == null

    /**
     * Durations are Int milliseconds, widened to Long when b builds a selection; defaults apply
     * only when the caller omits a value.
     */
    class Factory(
        trackSelectionDelegate: ConstrainedTrackSelector,
        private val minDurationForQualityIncreaseMs: Int = 10000,
        private val maxDurationForQualityDecreaseMs: Int = 25000,
        private val minDurationToRetainAfterDiscardMs: Int = 25000,
        private val maxWidthForAdaptive: Int = 1279,
        private val maxHeightForAdaptive: Int = 719,
        private val bandwidthFraction: Float = 0.7f,
        private val bufferedFractionForQuality: Float = 0.75f,
        clock_: Clock = Clock.DEFAULT
    ) : AdaptiveTrackSelection.b_2(
        minDurationForQualityIncreaseMs,
        maxDurationForQualityDecreaseMs,
        minDurationToRetainAfterDiscardMs,
        maxWidthForAdaptive,
        maxHeightForAdaptive,
        bandwidthFraction,
        bufferedFractionForQuality,
        clock_
    ) {
        private val delegate: ConstrainedTrackSelector = trackSelectionDelegate

        private val clock: Clock = clock_

        /**
         * Every selection created here receives the same delegate, which gets each selection
         * passed in as an argument.
         */
        public override fun b(
            group: TrackGroup,
            tracks: IntArray,
            type: Int,
            bandwidthMeter: BandwidthMeter,
            adaptationCheckpoints: ImmutableList<AdaptiveTrackSelection.a_3>
        ): AdaptiveTrackSelection = AdaptiveTrackSelection(
            delegate,
            group,
            tracks,
            type,
            bandwidthMeter,
            minDurationForQualityIncreaseMs.toLong(),
            maxDurationForQualityDecreaseMs.toLong(),
            minDurationToRetainAfterDiscardMs.toLong(),
            maxWidthForAdaptive,
            maxHeightForAdaptive,
            bandwidthFraction,
            bufferedFractionForQuality,
            adaptationCheckpoints,
            clock
        )
    }
}
