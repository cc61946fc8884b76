/*
 * Supplies seek-bar preview thumbnails from sprite sheets. start picks one sprite per concatenated
 * segment, or the media's own sprite, falling back to a default. seekTo maps a position to a
 * segment, then to a sheet URI and a tile inside that sheet. A sheet is loaded through Picasso
 * only when its URI differs from imageUri, and the tile's pixel rectangle goes to the listener.
 * imageUri and tileIndex are shared between seekTo, the load callbacks, start and stop, which
 * reset both.
 */
package com.naver.prismplayer.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.ui.PrismUiDefaults
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ThumbnailPreview2 : ThumbnailProvider() {
    /**
     * Backed by segmentDuration, so start's assignment from the sprite interval is what this
     * getter reports.
     */
    override var timeBase: Long
        get() = segmentDuration
        set(value) {
            segmentDuration = value
        }
    override val positionMs: Long
        get() = position
    override val durationMs: Long
        get() = duration

    private var position = 0L
    private var duration = 0L

    /**
     * Cumulative segment boundaries read from the current media on each access; empty when there
     * is no media.
     */
    private val timestamps: List<Long>
        get() = media?.cumulativeDurations.orEmpty()

    private var thumbnails: List<MediaSprite>? = null
    /**
     * -1 means no tile has been reported yet, so the next showTile flags its rectangle as the
     * first one.
     */
    private var tileIndex = -1

    private var imageUri: Uri = Uri.EMPTY
    private var segmentDuration: Long = 1000L

    override fun start(media: Media?) {
        if (media == null) return

        this.media = media

        val spriteResource = media.mediaResource
        val sprite = spriteResource.sprite
        // Uses the sprite interval when there is a sprite, otherwise 1000 ms.
        timeBase = sprite?.interval?.toLong() ?: 1000L

        onTimeUpdate(media.durationInMsec)

        // One sprite per concatenated item, so an index from findSegmentIndex selects that
        // segment's sheets.
        val thumbnails = media.concatenatedMedia?.map {
            it.mediaResource.sprite ?: PrismUiDefaults.defaultTracks
        } ?: listOf(sprite ?: PrismUiDefaults.defaultTracks)
        // Thumbnails stay null unless some sprite has at least one sheet URI; seekTo then only
        // records the position.
        this.thumbnails = if (thumbnails.any { it.uris.isNotEmpty() }) {
            thumbnails
        } else {
            null
        }

        tileIndex = -1
        seekTo(0)
        imageUri = Uri.EMPTY
        super.start(media)
    }

    override fun stop() {
        super.stop()

        tileIndex = -1
        imageUri = Uri.EMPTY
    }

    override fun seekTo(position: Long) {
        thumbnails?.let {
            val index = findSegmentIndex(position)
            // An index outside the boundary list falls back to a segment start of 0.
            val startTime = if (index < 0 || index > timestamps.lastIndex) {
                0L
            } else {
                timestamps[index]
            }
            // Makes the time relative to its segment; with boundaries [0, 60000] and position
            // 90000, segment 1 starts at 60000, so tiles are looked up at 30000.
            val globalTime = position - startTime
            requestTile(globalTime, it[index])
        }

        this.position = position
    }

    override fun onTimeUpdate(duration: Long) {
        this.duration = duration
    }

    /**
     * Returns the highest i with position > timestamps[i], scanning from the end; a single media,
     * no media or a position of 0 or less gives 0, and a position equal to a boundary stays in the
     * earlier segment.
     */
    private fun findSegmentIndex(position: Long): Int {
        val media = media ?: return 0
        if (media.concatenatedMedia == null) {
            return 0
        }
        if (position <= 0L) {
            return 0
        }

        for (i in timestamps.lastIndex downTo 0) {
            if (position > timestamps[i]) {
                return i
            }
        }
        return 0
    }


    private fun tileIndexInSegment(position: Long, sprite: MediaSprite): Int {
        // With interval 1000 and a 5×5 grid, position 30500 gives overall tile 30, and 30 − 30/25
        // × 25 = 5 is the tile within its sheet.
        val index = (position / sprite.interval).toInt()
        val tileCount = sprite.tileRowCount * sprite.tileColCount

        return index - index / tileCount * sprite.tileRowCount * sprite.tileColCount
    }

    private fun requestTile(position: Long, sprite: MediaSprite) {
        if (sprite.uris.isEmpty()) return
        val interval = sprite.interval
        // Each sheet holds rows × columns tiles, so tile 30 in a 5×5 grid is on sheet 1; a sheet
        // past the URI list means no preview.
        val tileIndex = (position / interval).toInt() / (sprite.tileRowCount * sprite.tileColCount)
        if (tileIndex >= sprite.uris.size) {
            return
        }

        val index = tileIndexInSegment(position, sprite)
        val uri = sprite.uris[tileIndex]
        // A new sheet triggers a load and the tile is shown when it arrives; the same sheet reuses
        // the bitmap already delivered.
        if (imageUri != uri) {
            imageUri = uri
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    isPrepared = true
                    listener?.onBitmapLoaded(bitmap, true)
                    showTile(index, sprite)
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    // Clears imageUri only if no newer sheet replaced it, so the next seek to this
                    // sheet retries the load.
                    if (imageUri == uri) imageUri = Uri.EMPTY
                    listener?.onError(e)
                }

                override fun onPrepareLoad(placeholderDrawable: Drawable?) {
                    // do nothing.
                }

            }
            // Keeps a reference to the target while Picasso loads into it.
            targets.add(target)
            picasso.load(uri).into(target)

        } else {
            showTile(index, sprite)
        }
    }

    private fun showTile(index: Int, sprite: MediaSprite) {
        // Row is index / columns and column is index % columns; tile 5 of a 5-column grid is at
        // row 1, column 0, so y is one thumbnail height and x is 0.
        val y = (index / sprite.tileColCount) * sprite.thumbnailHeight.toFloat()
        val x = (index % sprite.tileColCount) * sprite.thumbnailWidth.toFloat()
        val imageRect = RectF(x, y, x + sprite.thumbnailWidth, y + sprite.thumbnailHeight)

        if (this.tileIndex != index) {
            listener?.onImageRectUpdated(imageRect, this.tileIndex == -1)
        }

        this.tileIndex = index
    }
}
