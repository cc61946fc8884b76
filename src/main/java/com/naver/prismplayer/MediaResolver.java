package com.naver.prismplayer;

/**
 * Maps one VideoRequest to another, delivered through the returned io.reactivex.Single.
 */
public interface MediaResolver {

    @org.jetbrains.annotations.NotNull
    io.reactivex.Single<VideoRequest> resolve(@org.jetbrains.annotations.NotNull VideoRequest request);
}
