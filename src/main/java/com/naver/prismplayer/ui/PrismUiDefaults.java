/*
 * Holds shared default UI values: new RelatedItems and NextVideoMeta objects, a MediaSprite with
 * no image URIs and zeros for every other argument, a live status of STARTED with empty strings,
 * and a null drawable. Each default is one static instance returned by a matching getter, so every
 * caller gets the same object rather than a fresh copy.
 */
package com.naver.prismplayer.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.naver.prismplayer.MediaSprite;
import com.naver.prismplayer.live.LiveStatus;
import com.naver.prismplayer.live.LiveStatusModel;

public final class PrismUiDefaults {
    @org.jetbrains.annotations.NotNull
    public static final PrismUiDefaults INSTANCE = new PrismUiDefaults();

    @org.jetbrains.annotations.NotNull
    public static final RelatedItems defaultConfig = new RelatedItems();

    @org.jetbrains.annotations.NotNull
    public static final NextVideoMeta defaultSettings = new NextVideoMeta();

    @org.jetbrains.annotations.NotNull
    public static final MediaSprite defaultTracks = new MediaSprite(new Uri[0], 0, 0, 0, 0, 0, 0);

    /**
     * Only STARTED carries a real choice here; the strings are empty, the third argument is null
     * and the long is zero.
     */
    @org.jetbrains.annotations.NotNull
    public static final LiveStatusModel defaultLiveStatus = new LiveStatusModel("", LiveStatus.STARTED, null, 0L, "");

    /**
     * The getter is marked Nullable because this default is null, so callers must handle a missing
     * drawable.
     */
    @org.jetbrains.annotations.Nullable
    public static final Drawable defaultDrawable = null;


    @org.jetbrains.annotations.NotNull
    public final LiveStatusModel getDefaultLiveStatus() {
        return defaultLiveStatus;
    }


    @org.jetbrains.annotations.NotNull
    public final MediaSprite getDefaultTracks() {
        return defaultTracks;
    }


    @org.jetbrains.annotations.NotNull
    public final NextVideoMeta getDefaultSettings() {
        return defaultSettings;
    }


    @org.jetbrains.annotations.NotNull
    public final RelatedItems getDefaultConfig() {
        return defaultConfig;
    }


    @org.jetbrains.annotations.Nullable
    public final Drawable getDefaultDrawable() {
        return defaultDrawable;
    }
}
