/*
 * Bundles an optional type string with an optional list of Subtitle entries.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SubtitleSet(
    val type: String? = null,
    val subtitles: List<Subtitle>? = null
)
