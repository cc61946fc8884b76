/*
 * Holds optional stream inputs keyed by string, HLS master playlists and an isOrigin flag.
 */
package com.naver.prismplayer

import com.naver.prismplayer.manifest.hls.MasterPlaylist
import java.io.InputStream

data class ManifestResource(
    val streamMap: Map<String, InputStream>? = null,
    val hlsManifestParams: List<MasterPlaylist>? = null,
    val isOrigin: Boolean = false
)
