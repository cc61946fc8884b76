/*
 * Declares one operation that loads a bitmap from a URL and hands the outcome to a two-argument
 * callback.
 */
package com.naver.prismplayer.ui;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface BitmapLoader {
    void loadBitmap(@NotNull String url, @NotNull Function2<? super Bitmap, ? super Exception, Unit> callback);
}
