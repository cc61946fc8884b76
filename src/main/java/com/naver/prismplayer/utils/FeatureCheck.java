/*
 * Declares a named check of whether a feature string is supported in a Context.
 */
package com.naver.prismplayer.utils;

import android.content.Context;

import v30.g_2;

public interface FeatureCheck {
    @g_2
    String getName();

    boolean isSupported(@g_2 Context context, @g_2 String feature);
}
