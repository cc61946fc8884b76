package com.naver.prismplayer.player;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

/**
 * Marker kept only in source; nothing of it remains at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@py.c_2(AnnotationRetention.SOURCE)
public @interface PlayerUnstableMarker {
}
