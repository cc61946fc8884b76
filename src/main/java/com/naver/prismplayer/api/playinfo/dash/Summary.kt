/*
 * Holds optional language, title, Channel, description and cover Link, all defaulting null.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Summary(
    val lang: String? = null,
    val title: String? = null,
    val channel: Channel? = null,
    val description: String? = null,
    val cover: Link? = null
)
