package com.naver.prismplayer.ui.utils;

import androidx.collection.k_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MeasureCache {
    /**
     * 1024 * 100 = 102400 entries.
     */
    public static final int CAPACITY = 1024 * 100;

    @NotNull
    public static final MeasureCache INSTANCE = new MeasureCache();

    @NotNull
    public static final k_2<Float, Float> cache = new k_2<>(CAPACITY);

    /**
     * All three methods lock this instance, so cache access is serialized.
     */
    public final synchronized void clearCache() {
        cache.d();
    }

    @Nullable
    public final synchronized Float getCached(float point) {
        return cache.f(point);
    }

    /**
     * An entry already present for this point is kept; later values for it are ignored.
     */
    public final synchronized void putCached(float point, float value) {
        Float cached = getCached(point);
        if (cached != null) return;
        cache.j(point, value);
    }

}
