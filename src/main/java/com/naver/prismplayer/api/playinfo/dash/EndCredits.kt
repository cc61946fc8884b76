/*
 * Groups an optional Provider, Creator and Casting, each defaulting to null.
 */
package com.naver.prismplayer.api.playinfo.dash

data class EndCredits(
    val provider: Provider? = null,
    val creator: Creator? = null,
    val casting: Casting? = null
)
