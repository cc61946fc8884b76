package com.naver.prismplayer.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import kotlin.annotation.Retention;

/**
 * Source retention only, so it gives no runtime check of values.
 */
@Retention(RetentionPolicy.SOURCE)
@Retention(AnnotationRetention.SOURCE)
public @interface VideoLayoutDef {
}
