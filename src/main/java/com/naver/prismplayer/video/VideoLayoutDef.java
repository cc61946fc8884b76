package com.naver.prismplayer.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import py.c_2;

/**
 * Source retention only, so it gives no runtime check of values.
 */
@Retention(RetentionPolicy.SOURCE)
@c_2(AnnotationRetention.SOURCE)
public @interface VideoLayoutDef {
}
