/*
 * Clock for cast code; both methods return SystemClock.elapsedRealtime, in milliseconds since
 * boot.
 */
package com.naver.prismplayer.player.cast.googlecast;

import android.os.SystemClock;

public final class CastClock {
    public static final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static final long now() {
        return elapsedRealtime();
    }
}
