package com.naver.prismplayer.manifest.hls

/**
 * The kind of stream a media playlist of a master playlist carries.
 */
enum class MediaPlaylistStreamType {
    UNKNOWN,
    VIDEO,
    VIDEO_IFRAME_ONLY,
    AUDIO,
    SUBTITLE
}
