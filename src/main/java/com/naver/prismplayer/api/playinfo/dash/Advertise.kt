/*
 * Holds optional ad info text and an optional Source, both defaulting to null.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Advertise(
    val info: String? = null,
    val source: Source? = null
)
