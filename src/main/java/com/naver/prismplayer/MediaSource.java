package com.naver.prismplayer;

/**
 * Base for anything that exposes the Media it plays.
 */
public interface MediaSource {

    @v30.g_2
    kx.i0_2<Media> observeMedia();
}
