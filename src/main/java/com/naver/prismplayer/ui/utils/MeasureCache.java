/*
 * Caches measured float values keyed by a float point in a static LRU cache. Each method is
 * synchronized on the instance it is called on.
 */
package com.naver.prismplayer.ui.utils;

import androidx.collection.LruCache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MeasureCache {
    /**
     * 102400 entries, since the default sizeOf of LruCache counts each entry as one.
     */
    public static final int CAPACITY = 1024 * 100;

    @NotNull
    public static final MeasureCache INSTANCE = new MeasureCache();

    @NotNull
    public static final LruCache<Float, Float> cache = new LruCache<>(CAPACITY);

    public final synchronized void clearCache() {
        cache.evictAll();
    }

    @Nullable
    public final synchronized Float getCached(float point) {
        return cache.get(point);
    }

    public final synchronized void putCached(float point, float value) {
        // The existing entry wins: a second put for the same point is ignored, and the get also
        // marks that entry as recently used.
        Float cached = getCached(point);
        if (cached != null) return;
        cache.put(point, value);
    }

}
