/*
 * Holds the log tag string for the OEM player.
 */
package com.naver.prismplayer.player;

import org.jetbrains.annotations.NotNull;

public final class OemPlayerNames {
    @NotNull
    public static final String TAG = "OemPlayer";
}
