/*
 * Holds an optional id and name, both null unless supplied.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Casting(
    val id: String? = null,
    val name: String? = null
)
