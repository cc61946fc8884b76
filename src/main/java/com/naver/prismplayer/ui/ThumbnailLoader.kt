/*
 * Base for loaders that fetch a bitmap for a media at positionMs and report either the bitmap or
 * an exception through the callback.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import com.naver.prismplayer.Media

abstract class ThumbnailLoader(val imageLoader: BitmapLoader) {

    abstract fun loadThumbnail(
            media: Media,
            positionMs: Long,
            callback: (Bitmap?, Exception?) -> Unit
    )

}
