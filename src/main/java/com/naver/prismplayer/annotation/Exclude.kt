/*
 * Declares a marker annotation with no values for fields, kept at runtime so reflection can detect
 * it.
 */
package com.naver.prismplayer.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude
