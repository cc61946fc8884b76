/*
 * Builds PlaybackParams instances from a base without changing that base. defaultConfig and
 * configWith both start from copyOf, which passes each getter value of the base into a new
 * PlaybackParams. configWith then sets fixed buffer, quality-switch and bandwidth values on that
 * copy only.
 */
package com.naver.prismplayer.player;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayerConfigs {
    @NotNull
    public static final PlaybackParams defaultConfig() {
        // Every field keeps the value from DEFAULT.
        return copyOf(PlaybackParams.DEFAULT);
    }

    @NotNull
    public static final PlaybackParams configWith(@Nullable PlaybackParams base) {
        // Only the buffer sizes, the quality switch durations and the bandwidth fraction are
        // overridden; the rest comes from base, or DEFAULT when null.
        PlaybackParams params = copyOf(base == null ? PlaybackParams.DEFAULT : base);
        // For example, a base with a minimum buffer of 30000 ms yields 10000 ms here, with min and
        // max buffer both 10000 and a bandwidth fraction of 0.6, while the base itself keeps
        // 30000.
        params.setMinBufferMs(10000);
        params.setMaxBufferMs(10000);
        params.setBufferForPlaybackMs(1000);
        params.setBufferForPlaybackAfterRebufferMs(1000);
        params.setMinDurationForQualityIncreaseMs(1000);
        params.setMaxDurationForQualityDecreaseMs(1000);
        params.setBandwidthFraction(0.6F);
        return params;
    }

    public static PlaybackParams configWith$default(PlaybackParams playbackConfig, int i, Object obj) {
        // Bit 0 of i marks the argument as omitted; it then becomes null and therefore DEFAULT, so
        // i = 1 ignores playbackConfig.
        if ((i & 1) != 0) {
            playbackConfig = null;
        }
        return configWith(playbackConfig);
    }

    private static PlaybackParams copyOf(PlaybackParams b) {
        // The arguments must stay in the order of the PlaybackParams constructor, and a field
        // added to PlaybackParams is only copied if it is passed here.
        return new PlaybackParams(b.getInitialBitrate(), b.getInitialResolution(),
                b.getDefaultResolution(), b.getMaxResolution(), b.getMinResolution(),
                b.getMaxBitrate(), b.getMinBitrate(), b.getMinBufferMs(), b.getMaxBufferMs(),
                b.getBufferForPlaybackMs(), b.getBufferForPlaybackAfterRebufferMs(),
                b.getMinDurationForQualityIncreaseMs(), b.getMaxDurationForQualityDecreaseMs(),
                b.getMinDurationToRetainAfterDiscardMs(), b.getMaxDurationForCatchUpLiveLatency(),
                b.getBandwidthFraction(), b.getBufferedFractionToLiveEdgeForQualityIncrease(),
                b.getMinTimeBetweenBufferReevaluationMs(), b.getAllowedVideoJoiningTimeMs(),
                b.getCacheStrategy(), b.getCacheId(), b.getAbrStrategy(), b.getPassiveAdaptation(),
                b.getFitToViewport(), b.getMinDurationForSwitchToSteadyState(),
                b.getReduceDataUsage(), b.getConnectionTimeoutMs(), b.getReadTimeoutMs(),
                b.getSeekParams(), b.getPreferredVideoMimeTypes());
    }
}
