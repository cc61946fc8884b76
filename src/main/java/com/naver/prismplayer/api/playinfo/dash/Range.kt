/*
 * Holds a time span as a start and a duration, both in milliseconds.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Range(val startTimeMs: Long, val durationMs: Long)
