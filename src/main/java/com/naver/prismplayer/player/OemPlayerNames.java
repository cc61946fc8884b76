package com.naver.prismplayer.player;

import v30.g_2;

public final class OemPlayerNames {
    /**
     * Shared tag value; changing it changes every use of this constant.
     */
    @g_2
    public static final String TAG = "OemPlayer";
}
