@file:JvmName("AdaptiveFactoryUtils")

package com.naver.prismplayer.player.trackselection

import androidx.media3.common.util.Clock
import com.naver.prismplayer.player.PlaybackParams
import androidx.media3.exoplayer.trackselection.ExoTrackSelection

/**
 * Width and height caps are set to Int.MAX_VALUE, so adaptive tracks are never limited by size.
 * Timing and bandwidth values come from PlaybackParams.
 */
fun create(params: PlaybackParams, trackSelectionDelegate: ConstrainedTrackSelector): ExoTrackSelection.b_2 = AdaptiveTrackSelection.Factory(
    trackSelectionDelegate = trackSelectionDelegate,
    minDurationForQualityIncreaseMs = params.readMinDurationForQualityIncrease(),
    maxDurationForQualityDecreaseMs = params.readMaxDurationForQualityDecreaseMs(),
    minDurationToRetainAfterDiscardMs = params.readMinDurationToRetainAfterDiscard(),
    maxWidthForAdaptive = Int.MAX_VALUE,
    maxHeightForAdaptive = Int.MAX_VALUE,
    bandwidthFraction = params.bandwidthFraction,
    bufferedFractionForQuality = params.bufferedFractionToLiveEdgeForQualityIncrease,
    clock_ = Clock.DEFAULT
)
