package com.naver.prismplayer.player;

import nz.ByteRange;

public final class FakeLiveWindowPlayers {
    public static final Player withFakeLiveWindow(Player player, ByteRange liveWindow) {
        return new FakeLiveWindowPlayer(player, liveWindow);
    }

    /**
     * Bit 0 of i means the window was omitted; the default is ByteRange(120000, 120000).
     */
    public static Player withFakeLiveWindow$default(Player player, ByteRange byteRange, int i, Object obj) {
        if ((i & 1) != 0) {
            byteRange = new ByteRange(120000L, 120000L);
        }
        return withFakeLiveWindow(player, byteRange);
    }
}
