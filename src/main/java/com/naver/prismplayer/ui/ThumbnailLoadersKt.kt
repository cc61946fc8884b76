/*
 * Returns LiveThumbnailLoader when isLive is true, otherwise VodThumbnailLoader, passing
 * imageLoader to either.
 */
package com.naver.prismplayer.ui

fun createThumbnailLoader(
        imageLoader: BitmapLoader,
        isLive: Boolean = false
): ThumbnailLoader {
    return if (isLive) {
        LiveThumbnailLoader(imageLoader)
    } else {
        VodThumbnailLoader(imageLoader)
    }
}
