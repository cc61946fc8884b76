/*
 * Pairs two optional Link values, content and home, both defaulting to null.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Channel(
    val content: Link? = null,
    val home: Link? = null
)
