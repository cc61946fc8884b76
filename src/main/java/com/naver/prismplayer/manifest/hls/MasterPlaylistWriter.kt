package com.naver.prismplayer.manifest.hls

class MasterPlaylistWriter(
    val uri: String,
    private val group: String? = null,
    private val language: String? = null,
    private val version: Int = 6
) {

    /**
     * The header is always #EXTM3U followed by the version line; the playlists come after it, and
     * the text is encoded as UTF-8.
     */
    fun render(playlists: List<MediaPlaylist>, baseUrl: String = ""): ByteArray? {
        val builder = StringBuilder()
        builder.append("#EXTM3U").append('\n')
            .append("#EXT-X-VERSION:$version").append('\n')

        appendMasterPlaylist(
            builder = builder,
            group = group,
            language = language,
            baseUrl = baseUrl,
            playlists = playlists
        )
        return builder.toString().toByteArray()
    }

}
