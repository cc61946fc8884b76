/*
 * Marker annotation with no members, kept only in source and not written to class files.
 */
package com.naver.prismplayer.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoLayoutDef {
}
