/*
 * Holds optional type, name and id strings, each null unless supplied.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Creator(
    val type: String? = null,
    val name: String? = null,
    val id: String? = null

)
