package com.naver.prismplayer.manifest.hls

/**
 * Holds the master URI plus optional audio and subtitle URIs. Media playlist parameters are keyed
 * by string.
 */
class MasterPlaylist(val masterUri: String, val audioUri: String? = null,
                     val subtitleUri: String? = null,
                     val defaultTargetDuration: Int = 6,
                     val mediaPlaylists: Map<String, HlsMediaParam>)
