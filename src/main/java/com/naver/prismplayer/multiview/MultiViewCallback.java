/*
 * Callback that receives named events, each carrying one long value.
 */
package com.naver.prismplayer.multiview;

import org.jetbrains.annotations.NotNull;

public interface MultiViewCallback {

    void onEvent(long value, @NotNull String eventName);
}
