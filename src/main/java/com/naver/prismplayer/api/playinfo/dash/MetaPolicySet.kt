/*
 * Wraps an optional list of MetaPolicy entries.
 */
package com.naver.prismplayer.api.playinfo.dash

data class MetaPolicySet(
    val policies: List<MetaPolicy>? = null
)
