package com.naver.prismplayer.player;

import kotlin.ranges.LongRange;

public final class FakeLiveWindowPlayers {
    public static final Player withFakeLiveWindow(Player player, LongRange liveWindow) {
        return new FakeLiveWindowPlayer(player, liveWindow);
    }

    /**
     * Bit 0 of i means the window was omitted; the default is LongRange(120000, 120000).
     */
    public static Player withFakeLiveWindow$default(Player player, LongRange byteRange, int i, Object obj) {
        if ((i & 1) != 0) {
            byteRange = new LongRange(120000L, 120000L);
        }
        return withFakeLiveWindow(player, byteRange);
    }
}
