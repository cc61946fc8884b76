/*
 * RxJava Consumer that captures the cache request arguments when it is built and, when a value is
 * emitted, passes them together with that value to PrismPlayerCache.cacheMedia.
 */
package com.naver.prismplayer.player;

import android.content.Context;

import com.naver.prismplayer.Media;

import kotlin.jvm.functions.Function1;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class CacheLoadConsumer implements Consumer {
    public final Context context;
    public final long id;
    public final int priority;
    public final long position;
    public final long length;
    /**
     * A raw List, handed to cacheMedia as it is.
     */
    public final List items;
    public final PrismPlayerCache.CacheDisposable disposable;
    public final String key;
    public final Function1 callback;

    @Override
    public final void accept(Object media) {
        // The emitted object is cast to Media, so any other type raises ClassCastException here;
        // the captured fields are forwarded unchanged and in constructor order.
        PrismPlayerCache.cacheMedia(this.context, this.id, this.priority, this.position, this.length, this.items, this.disposable, this.key, this.callback, (Media) media);
    }

    public CacheLoadConsumer(Context context, long id, int priority, long position, long length, List items, PrismPlayerCache.CacheDisposable disposable, String key, Function1 callback) {
        this.context = context;
        this.id = id;
        this.priority = priority;
        this.position = position;
        this.length = length;
        this.items = items;
        this.disposable = disposable;
        this.key = key;
        this.callback = callback;
    }
}
