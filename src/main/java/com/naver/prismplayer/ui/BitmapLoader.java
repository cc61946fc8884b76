package com.naver.prismplayer.ui;

import android.graphics.Bitmap;

import fz.p_2;

import kotlin.Unit;

import v30.g_2;

/**
 * Delivers the result through a callback that takes a Bitmap and an Exception.
 */
public interface BitmapLoader {
    void loadBitmap(@g_2 String url, @g_2 p_2<? super Bitmap, ? super Exception, Unit> callback);
}
