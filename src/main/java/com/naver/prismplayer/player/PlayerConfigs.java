package com.naver.prismplayer.player;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayerConfigs {
    @NotNull
    public static final PlaybackConfig defaultConfig() {
        // Mask 1073741823 sets all 30 default bits, so every field keeps the value from DEFAULT.
        return PlaybackConfig.copy$default(PlaybackConfig.DEFAULT, 0L, 0, 0, 0, 0, 0L, 0L, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0.0F, 0L, 0L, null, null, null, false, false, 0L, false, 0, 0, null, null, 1073741823, null);
    }

    @NotNull
    public static final PlaybackConfig configWith(@Nullable PlaybackConfig base) {
        // Mask 1073700991 leaves bits 7-12 and 15 clear, so only 10000, 10000, four 1000s and 0.6F
        // override; the rest comes from base, or DEFAULT when null.
        return PlaybackConfig.copy$default(base == null ? PlaybackConfig.DEFAULT : base, 0L, 0, 0, 0, 0, 0L, 0L, 10000, 10000, 1000, 1000, 1000, 1000, 0, 0, 0.6F, 0.0F, 0L, 0L, null, null, null, false, false, 0L, false, 0, 0, null, null, 1073700991, null);
    }

    public static PlaybackConfig configWith$default(PlaybackConfig playbackConfig, int i, Object obj) {
        if ((i & 1) != 0) {
            playbackConfig = null;
        }
        return configWith(playbackConfig);
    }
}
