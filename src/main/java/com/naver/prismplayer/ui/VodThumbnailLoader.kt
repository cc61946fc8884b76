/*
 * Cuts VOD seek thumbnails out of sprite sheets. The position selects a tile by interval, and the
 * tile selects both a sheet URI and an offset inside that sheet. The offset is cropped from the
 * single sheet bitmap kept in memory. Moving to another sheet starts an asynchronous load, and a
 * new sprite resets all sheet state.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSprite

class VodThumbnailLoader(imageLoader: BitmapLoader) : ThumbnailLoader(imageLoader) {
    private var thumbnailInfo: MediaSprite? = null
    private var cachedBitmap: Bitmap? = null
    private var cachedIndex: Int = -1
    private var currentUrl: Uri = Uri.EMPTY

    override fun loadThumbnail(media: Media,
                               positionMs: Long,
                               callback: (Bitmap?, Exception?) -> Unit) {

        media.mediaResource.sprite.let {
            if (thumbnailInfo != it) {
                // A sprite without URIs is treated as no sprite, so the method returns right
                // after.
                if (it == null || it.uris.isEmpty()) {
                    setThumbnailInfo(null)
                } else {
                    setThumbnailInfo(it)
                }
            }
        }

        val thumbnailInfo = thumbnailInfo ?: return
        // With interval 1000 and 5x5 tiles, position 30500 gives tile 30 and sheet 30 / 25 = 1.
        val sheetIndex = (positionMs / thumbnailInfo.interval).toInt() / (thumbnailInfo.tileRowCount * thumbnailInfo.tileColCount)
        // Positions past the last sheet produce no callback at all.
        if (sheetIndex >= thumbnailInfo.uris.size) {
            return
        }
        val sheetOffset = computeSheetOffset(positionMs, thumbnailInfo)
        val url = thumbnailInfo.uris[sheetIndex]
        // Resetting cachedIndex ensures the first crop from the new sheet is not skipped as a
        // repeat.
        if (currentUrl != url) {
            currentUrl = url
            cachedIndex = -1
            imageLoader.loadBitmap(url.toString()) { bitmap, error ->
                cachedBitmap = bitmap
                if (bitmap == null) {
                    // Clears the URL only if no newer sheet was requested meanwhile, so the next
                    // call retries this one.
                    if (currentUrl == url) {
                        currentUrl = Uri.EMPTY
                    }
                    callback(null, error)
                    return@loadBitmap
                }
                val croppedBitmap = cropThumbnail(sheetOffset, thumbnailInfo)
                // Null means the same tile as last time, so no callback is made.
                if (croppedBitmap != null) {
                    callback(croppedBitmap, error)
                }
            }
        } else {
            val croppedBitmap = cropThumbnail(sheetOffset, thumbnailInfo)
            if (croppedBitmap != null) {
                callback(croppedBitmap, null)
            }
        }
    }

    private fun computeSheetOffset(positionMs: Long, thumbnailInfo: MediaSprite): Int {
        val index = (positionMs / thumbnailInfo.interval).toInt()
        val sheetIndex = index / (thumbnailInfo.tileRowCount * thumbnailInfo.tileColCount)
        // Continuing the example, 30 - 1 * 25 = 5, the tile's position within sheet 1.
        return index - sheetIndex * thumbnailInfo.tileRowCount * thumbnailInfo.tileColCount
    }

    private fun setThumbnailInfo(thumbnailInfo: MediaSprite?) {
        if (this.thumbnailInfo == thumbnailInfo) {
            return
        }
        this.thumbnailInfo = thumbnailInfo
        cachedIndex = -1
        currentUrl = Uri.EMPTY
    }

    private fun cropThumbnail(index: Int, thumbnailInfo: MediaSprite): Bitmap? {
        // Offset 5 with 5 columns gives row 1 and column 0, so the crop starts at (0,
        // thumbnailHeight).
        val y = index / thumbnailInfo.tileColCount
        val x = index % thumbnailInfo.tileColCount
        val baseY: Float = y.toFloat() * thumbnailInfo.thumbnailHeight
        val baseX: Float = x.toFloat() * thumbnailInfo.thumbnailWidth
        val bitmap = cachedBitmap
        // Cropping is skipped when the tile matches the last one, and cachedIndex is updated even
        // then.
        return (if (cachedIndex != index && bitmap != null) {
            Bitmap.createBitmap(bitmap,
                baseX.toInt(),
                baseY.toInt(),
                thumbnailInfo.thumbnailWidth,
                thumbnailInfo.thumbnailHeight)
        } else null).also {
            cachedIndex = index
        }
    }
}
