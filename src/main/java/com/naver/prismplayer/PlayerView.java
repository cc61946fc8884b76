package com.naver.prismplayer;

import com.naver.prismplayer.player.Snapshot;

/**
 * Rendering 조작이 필요한 인터페이스입니다.
 */
public interface PlayerView extends MediaSource {

    /**
     * Pairs with getSurface; both use Snapshot as the rendering target.
     */
    void setSurface(@org.jetbrains.annotations.Nullable Snapshot snapshot);

    @org.jetbrains.annotations.Nullable
    Snapshot getSurface();
}
