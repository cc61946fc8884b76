/*
 * Supplies media through an RxJava Single of Media.
 */
package com.naver.prismplayer;

public interface MediaSource {

    @org.jetbrains.annotations.NotNull
    io.reactivex.Single<Media> observeMedia();
}
