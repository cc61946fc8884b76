/*
 * Immutable record of one metadata track: its id, type and component list.
 */
package com.naver.prismplayer.metadata

data class MetaTrack(
    val trackId: String,
    val trackType: String,
    val components: List<MetaComponent>
)
