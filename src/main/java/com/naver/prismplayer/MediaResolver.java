package com.naver.prismplayer;

/**
 * Maps one VideoRequest to another, delivered through the returned kx.i0_2.
 */
public interface MediaResolver {

    @v30.g_2
    kx.i0_2<VideoRequest> resolve(@v30.g_2 VideoRequest request);
}
