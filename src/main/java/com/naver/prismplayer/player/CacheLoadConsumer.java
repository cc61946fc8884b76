package com.naver.prismplayer.player;

import android.content.Context;

import com.naver.prismplayer.Media;

import fz.l_2;

import java.util.List;

import qx.g_2;

/**
 * Holds the arguments of a cache request and passes them, with the media given to accept, to
 * PrismPlayerCache.cacheMedia.
 */
public final class CacheLoadConsumer implements g_2 {
    public final Context context;
    public final long id;
    public final int priority;
    public final long position;
    public final long length;
    public final List items;
    public final PrismPlayerCache.CacheDisposable disposable;
    public final String key;
    public final l_2 callback;

    @Override
    public final void accept(Object media) {
        PrismPlayerCache.cacheMedia(this.context, this.id, this.priority, this.position, this.length, this.items, this.disposable, this.key, this.callback, (Media) media);
    }

    public CacheLoadConsumer(Context context, long id, int priority, long position, long length, List items, PrismPlayerCache.CacheDisposable disposable, String key, l_2 callback) {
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
