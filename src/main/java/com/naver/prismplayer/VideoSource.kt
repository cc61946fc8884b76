/*
 * Describes a plain URL video that UrlSourceLoader loads. The URL is passed as the first two
 * constructor arguments, and dimension, resolution and isLive are copied into the inherited
 * properties during init.
 */
package com.naver.prismplayer

class VideoSource @JvmOverloads constructor(
    title: String,
    url: String,
    dimension: MediaDimension = MediaDimension(),
    resolution: Int = 0,
    isLive: Boolean = false,
    val autoPlay: Boolean = false,
    val muted: Boolean = false,
    val preload: Boolean = false,
    description: String? = null,
    coverUrl: String? = null,
    drm: ContentProtection? = null,
    val live: Boolean = false
) : MediaSource3(url, url, coverUrl = coverUrl, title = title, description = description) {
    val drm: ContentProtection? = drm

    init {
        mediaDimension = dimension
        this.resolution = resolution
        this.isLive = isLive
    }
}
