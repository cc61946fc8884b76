/*
 * Empty marker annotation that both Java and Kotlin retain only in source, so it never reaches
 * class files or reflection.
 */
package co.valmetro.evlera.base.android.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetainedMarker {
}
