/*
 * Returns manifest bytes for a URI from a ManifestResource. The resource's stream map is checked
 * first. Otherwise packagers, built once per hlsManifestParams entry, are searched for a master
 * playlist with that uri, which is rendered with its media playlists. Failing that, the first
 * media playlist keyed by the uri is returned.
 */
package com.naver.prismplayer.player.upstream

import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.manifest.hls.MasterPlaylistWriter
import com.naver.prismplayer.manifest.hls.MediaPlaylist
import java.io.IOException

class HlsManifestLoader(
    private val manifestResource: ManifestResource
) {
    data class HlsPackager(
        val masterPlaylist: MasterPlaylistWriter? = null,
        val mediaPlaylists: Map<String, MediaPlaylist>? = null
    ) {
        fun toBytes(): ByteArray? {
            // findPackager only returns packagers with a non-empty mediaPlaylists map, so the
            // non-null assertion holds on that path.
            return masterPlaylist?.render(mediaPlaylists!!.values.toList())
        }
    }

    private val packagers = manifestResource.hlsManifestParams?.map {
        HlsPackager(
            MasterPlaylistWriter(
                it.masterUri, it.audioUri, it.subtitleUri, it.defaultTargetDuration
            ), it.mediaPlaylists.mapValues { entry -> MediaPlaylist(entry.value) }
        )
    } ?: emptyList()

    @Throws(IOException::class)
    fun readManifest(uri: String): ByteArray? {
        manifestResource.streamMap?.get(uri)?.also {
            // A matching stream is replayed only if it supports rewinding to its mark; otherwise
            // null returns without consulting packagers.
            if (it.markSupported()) {
                it.reset()
                return it.readBytes()
            }
            return null
        }

        if (packagers.isEmpty()) {
            return null
        }

        return findPackager(packagers, uri)?.toBytes()
            ?: findMediaPlaylist(packagers, uri)?.toByteArray()
    }

    private fun findPackager(packagers: List<HlsPackager>, uri: String): HlsPackager? {
        return packagers.firstOrNull { it.masterPlaylist?.uri == uri && !it.mediaPlaylists.isNullOrEmpty() }
    }

    private fun findMediaPlaylist(packagers: List<HlsPackager>, uri: String): MediaPlaylist? {
        return packagers.firstNotNullOfOrNull { it.mediaPlaylists?.get(uri) }
    }
}
