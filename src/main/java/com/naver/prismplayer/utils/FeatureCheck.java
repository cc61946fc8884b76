package com.naver.prismplayer.utils;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations give a name and answer each feature string for a Context.
 */
public interface FeatureCheck {
    @NotNull
    String getName();

    boolean isSupported(@NotNull Context context, @NotNull String feature);
}
