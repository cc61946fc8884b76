/*
 * Produces a master playlist as bytes by writing the #EXTM3U and version header lines, then
 * passing the rest to buildMasterPlaylist.
 */
package com.naver.prismplayer.manifest.hls

class MasterPlaylistWriter(
    val uri: String,
    private val group: String? = null,
    private val language: String? = null,
    private val version: Int = 6
) {

    internal fun render(playlists: List<MediaPlaylist>, baseUrl: String = ""): ByteArray? {
        val builder = StringBuilder()
        builder.append("#EXTM3U").append('\n')
            .append("#EXT-X-VERSION:$version").append('\n')

        // group is passed as the default audio language, language as the default subtitle
        // language, and baseUrl as the URI prefix.
        buildMasterPlaylist(
            sb = builder,
            defaultAudioLanguage = group,
            defaultSubtitleLanguage = language,
            uriPrefix = baseUrl,
            mediaPlaylists = playlists
        )
        // Kotlin's toByteArray encodes as UTF-8.
        return builder.toString().toByteArray()
    }

}
