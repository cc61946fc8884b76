/*
 * Wraps an optional list of Content, which is null rather than empty when no list is given.
 */
package com.naver.prismplayer.api.audioplatform

data class ContentsInfo(
        val contents: List<Content>? = null
)
