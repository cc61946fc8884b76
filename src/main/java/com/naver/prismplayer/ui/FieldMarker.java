/*
 * Defines a memberless marker annotation for fields, kept at runtime so reflection can find the
 * marked fields.
 */
package com.naver.prismplayer.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Java and Kotlin retention and target are both declared, so either compiler applies the same
 * field-only, runtime rules.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FIELD})
public @interface FieldMarker {
}
