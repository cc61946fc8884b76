package com.naver.prismplayer.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import kotlin.annotation.Retention;

/**
 * Source retention only, so nothing of it reaches the class files.
 */
@Retention(RetentionPolicy.SOURCE)
@Retention(AnnotationRetention.SOURCE)
public @interface VideoModeDef {
}
