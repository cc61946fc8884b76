package com.naver.prismplayer.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import py.c_2;

/**
 * Source retention only, so nothing of it reaches the class files.
 */
@Retention(RetentionPolicy.SOURCE)
@c_2(AnnotationRetention.SOURCE)
public @interface VideoModeDef {
}
