/*
 * Holds the log tag string for the merging cast provider.
 */
package com.naver.prismplayer.player.cast;

import org.jetbrains.annotations.NotNull;

public final class MergingCastConstants {
    @NotNull
    public static final String TAG = "MergingCastProvider";
}
