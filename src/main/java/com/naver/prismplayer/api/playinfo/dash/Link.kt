/*
 * Holds optional type and link strings; recommended defaults to false.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Link(
    val recommended: Boolean = false,
    val type: String? = null,
    val link: String? = null
)
