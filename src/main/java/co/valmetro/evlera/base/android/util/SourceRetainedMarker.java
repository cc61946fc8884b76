package co.valmetro.evlera.base.android.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;
import metadata.KotlinRetention;

/**
 * Source retention means the compiler drops this annotation; it never reaches class files or
 * reflection.
 */
@KotlinRetention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetainedMarker {
}
