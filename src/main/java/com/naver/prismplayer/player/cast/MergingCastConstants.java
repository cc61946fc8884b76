package com.naver.prismplayer.player.cast;

import v30.g_2;

public final class MergingCastConstants {
    /**
     * Shared tag value; changing it affects every user of this constant.
     */
    @g_2
    public static final String TAG = "MergingCastProvider";
}
