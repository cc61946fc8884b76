package com.naver.prismplayer.multiview;

import v30.g_2;

public interface MultiViewCallback {

    /**
     * Receives a named event together with one long value.
     */
    void onEvent(long value, @g_2 String eventName);
}
