package com.naver.prismplayer.manifest.hls

/**
 * The audio and subtitle group values an EXT-X-STREAM-INF entry of the master playlist adds to a
 * video playlist: the groups' codecs, group ids and bandwidths.
 */
internal data class StreamVariant(
    val codecs: Set<String>? = null,
    val subtitleCodecs: Set<String>? = null,
    val audioGroup: String? = null,
    val subtitleGroup: String? = null,
    val bandwidth: Long = 0L,
    val averageBandwidth: Long = 0L
)
