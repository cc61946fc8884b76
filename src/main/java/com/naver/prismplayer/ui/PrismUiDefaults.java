package com.naver.prismplayer.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.naver.prismplayer.MediaSprite;
import com.naver.prismplayer.live.LiveStatus;
import com.naver.prismplayer.live.LiveStatusModel;

/**
 * Shared defaults. Every getter returns the same instance on every call, so all callers get one
 * object.
 */
public final class PrismUiDefaults {
    @v30.g_2
    public static final PrismUiDefaults INSTANCE = new PrismUiDefaults();

    @v30.g_2
    public static final RelatedItems defaultConfig = new RelatedItems(null, 0, null, 7, null);

    @v30.g_2
    public static final NextVideoMeta defaultSettings = new NextVideoMeta(null, null, false, 7, null);

    /**
     * A sprite with no URIs and all numeric fields set to zero.
     */
    @v30.g_2
    public static final MediaSprite defaultTracks = new MediaSprite(new Uri[0], 0, 0, 0, 0, 0, 0);

    /**
     * Starts out in STARTED status with an empty first argument.
     */
    @v30.g_2
    public static final LiveStatusModel defaultLiveStatus = new LiveStatusModel("", LiveStatus.STARTED, null, 0L, null, 16, null);

    @v30.h_2
    public static final Drawable defaultDrawable = null;


    @v30.g_2
    public final LiveStatusModel getDefaultLiveStatus() {
        return defaultLiveStatus;
    }


    @v30.g_2
    public final MediaSprite getDefaultTracks() {
        return defaultTracks;
    }


    @v30.g_2
    public final NextVideoMeta getDefaultSettings() {
        return defaultSettings;
    }


    @v30.g_2
    public final RelatedItems getDefaultConfig() {
        return defaultConfig;
    }


    /**
     * Always null, because defaultDrawable is never assigned anything else.
     */
    @v30.h_2
    public final Drawable getDefaultDrawable() {
        return defaultDrawable;
    }
}
