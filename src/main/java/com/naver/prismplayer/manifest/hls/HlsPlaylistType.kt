package com.naver.prismplayer.manifest.hls

/**
 * The EXT-X-PLAYLIST-TYPE of a media playlist; LIVE when the tag is absent and the playlist grows.
 */
enum class HlsPlaylistType {
    VOD,
    EVENT,
    LIVE
}
