/*
 * Holds an optional start and end, each null when unset.
 */
package com.naver.prismplayer.api.audioplatform

data class Range(
        val start: Float? = null,
        val end: Float? = null
)
