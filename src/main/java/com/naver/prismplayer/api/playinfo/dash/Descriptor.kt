/*
 * Open plain class, not data: schemeIdUri is required, and equality is by reference.
 */
package com.naver.prismplayer.api.playinfo.dash

open class Descriptor(
    val schemeIdUri: String,
    val value: String? = null,
    val id: String? = null
)
