/*
 * Groups three optional strings, pattern type, type and text, defaulting to null.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Source(
    val patternType: String? = null,
    val type: String? = null,
    val text: String? = null
)
