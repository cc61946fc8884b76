package com.navercorp.vlogviewer.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.MediaSprite
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * The seek thumbnail above the seek bar: while the user drags (STATE5), shows the sprite tile of
 * the seeking position, taken from the clip's sprite sheets (one sheet holds tileRowCount x
 * tileColCount tiles of thumbnailWidth x thumbnailHeight, one tile per interval ms).
 */
class VlogThumbnailPreview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), VlogViewerUi, VlogUiEventListener {

    private var uiContext: VlogUiContext? = null
    private var sheetUri: Uri? = null
    private var sheet: Bitmap? = null
    private var pending: Pair<MediaSprite, Int>? = null

    // Picasso holds its targets weakly, so the view keeps this one.
    private val target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            sheet = bitmap
            pending?.let { (sprite, tile) -> showTile(sprite, tile) }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        uiContext.viewState.subscribe {
            if (visibility == VISIBLE && it != VlogUiState.STATE5) {
                visibility = GONE
            }
        }
    }

    override fun onSeekBarProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, isDragging: Boolean) {
        val uiContext = uiContext ?: return
        if (!isDragging) return
        val position = progress.toLong()
        val spriteIndex = uiContext.getCurrentSpritePosition(position)
        val sprite = uiContext.media.sprites.value.getOrNull(spriteIndex)
        if (sprite == null || sprite.uris.isEmpty() || sprite.interval <= 0) {
            visibility = GONE
            return
        }
        // The position inside the clip of the sprite, as the player's seek thumbnail takes it.
        val clipStart = uiContext.player?.media?.cumulativeDurations?.getOrNull(spriteIndex) ?: 0L
        val tileNumber = ((position - clipStart).coerceAtLeast(0L) / sprite.interval).toInt()
        val tilesPerSheet = (sprite.tileRowCount * sprite.tileColCount).coerceAtLeast(1)
        val uri = sprite.uris.getOrNull(tileNumber / tilesPerSheet) ?: sprite.uris.last()
        pending = sprite to tileNumber % tilesPerSheet
        visibility = VISIBLE
        if (uri != sheetUri) {
            sheetUri = uri
            sheet = null
            Picasso.get().load(uri).into(target)
        } else {
            showTile(sprite, tileNumber % tilesPerSheet)
        }
    }

    private fun showTile(sprite: MediaSprite, tile: Int) {
        val sheet = sheet ?: return
        val x = (tile % sprite.tileColCount.coerceAtLeast(1)) * sprite.thumbnailWidth
        val y = (tile / sprite.tileColCount.coerceAtLeast(1)) * sprite.thumbnailHeight
        if (x + sprite.thumbnailWidth > sheet.width || y + sprite.thumbnailHeight > sheet.height) return
        setImageBitmap(Bitmap.createBitmap(sheet, x, y, sprite.thumbnailWidth, sprite.thumbnailHeight))
    }

    override fun unbind(uiContext: VlogUiContext) {
        visibility = GONE
        this.uiContext = null
    }
}
