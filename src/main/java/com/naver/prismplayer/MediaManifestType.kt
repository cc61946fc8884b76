/*
 * Lists the manifest kinds a media source could have; the enum is deprecated and its unused
 * warnings are suppressed.
 */
package com.naver.prismplayer

@Suppress("unused")
@Deprecated("since 2.12.x")
enum class MediaManifestType {
    NONE,
    HLS_MASTER_PLAYLIST,
    HLS_MEDIA_PLAYLIST,
    MPD
}
