/*
 * Shows a preview image for the seek position, cut from media sprite sheets or supplied by a
 * LiveThumbnailLoader. Subscriptions made in onAttach set the sprites, the loader and its track,
 * and clear the loader while the player is LOADING. Seek-bar callbacks route each progress value
 * through setPosition, which picks the sprite for the current segment of concatenated media, loads
 * its sheet with Picasso and crops one tile through the image matrix. The view's tag holds the URI
 * of the sheet being shown, so moves within one sheet only change the matrix.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.metadata.NmssTimestamp
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Shows a seek thumbnail, drawn either from sprite images of the media
 * or from live thumbnails loaded by [LiveThumbnailLoader].
 */
open class SeekThumbnailImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
    UiContextListener,
    UiEventListener,
    EventListener {

    private var uiContext: PrismUiContext? = null

    /**
     * A list of [MediaSprite]
     */
    private var sprites: List<MediaSprite>? = null

    /**
     * Last position that was set
     */
    private var position = 0L

    /**
     * Reused for every tile and reset before each mapping, so no earlier transform carries over.
     */
    private val spriteMatrix = Matrix()

    /**
     * Used as the height of wide frames when not in landscape, and as the width of tall frames in
     * any orientation.
     */
    private var portraitSize = resources.displayMetrics.dpToPx(56f)

    private var landscapeSize = resources.displayMetrics.dpToPx(72f)

    private var thumbnailLoader: LiveThumbnailLoader? = null

    // NmssTimestamp 메타데이터가 있는지 여부
    private var hasTimestampMetadata: Boolean = false

    /**
     * Styled attributes override the dp defaults above, and the typed array is recycled once both
     * are read.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SeekThumbnailImageView)
        portraitSize = typedArray.getDimensionPixelSize(
            R.styleable.SeekThumbnailImageView_portraitSize,
            portraitSize
        )
        landscapeSize = typedArray.getDimensionPixelSize(
            R.styleable.SeekThumbnailImageView_landscapeSize,
            landscapeSize
        )
        typedArray.recycle()
    }

    /**
     * Cumulative start offsets per media item; empty without a player or media, so lookups fall
     * back to 0.
     */
    private val timelineList: List<Long>
        get() = uiContext?.player?.media?.cumulativeDurations ?: emptyList()

    private fun setPosition(position: Long) {
        this.position = position
        // The position is stored even when nothing is drawn, so a later setSprites can size itself
        // from it.
        if (sprites == null || position < 0 || visibility != View.VISIBLE) {
            return
        }
        val sprites = sprites ?: return
        val mediaIndex = getSpriteIndex(position)
        // Makes the position relative to its segment: with offsets [0, 60000, 120000], 90000 picks
        // index 1 and loads frame time 30000 from the second sprite.
        val timeAccumulativeMs = timelineList.getOrElse(mediaIndex) { 0L }
        loadSpriteFrame(position - timeAccumulativeMs, sprites[mediaIndex])
    }

    private fun setSprites(sprites: List<MediaSprite>?) {
        this.sprites = sprites
        // A negative position stores -1 and returns early, so the previous frame is not redrawn
        // over the new sprites.
        setPosition(-1L)
        setImageDrawable(null)
        if (sprites.isNullOrEmpty()) return

        // MATRIX scale type is needed for imageMatrix, set in drawSpriteFrame, to take effect.
        scaleType = ScaleType.MATRIX
        // 첫 이미지 로딩 전에 현재 스프라이트 비율로 크기를 맞춤
        val currentSprite = sprites[getSpriteIndex(position)]
        applyAspectRatio(currentSprite.thumbnailHeight.toFloat() / currentSprite.thumbnailWidth)
    }

    override fun onDrawingSeekProgressChanged(
        seekBar: DrawingSeekProgressBar,
        progress: Int,
        fromUser: Boolean
    ) {
        // 위치에 따라 이미지를 업데이트합니다.
        setPosition(progress.toLong())
        // 위치에 따라 썸네일 이미지를 업데이트합니다.
        thumbnailLoader?.updateRange(seekBar.width, progress, fromUser)
    }

    /**
     * Unlike the drawing seek bar, this passes isTouched rather than fromUser to the loader.
     */
    override fun onSeekBarProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
        isTouched: Boolean
    ) {
        // 위치에 따라 이미지를 업데이트합니다.
        setPosition(progress.toLong())
        // 위치에 따라 썸네일 이미지를 업데이트합니다.
        thumbnailLoader?.updateRange(seekBar.width, progress, isTouched)
    }

    /**
     * 현재 시점(Positions, Ms)을 기반으로 몇번째 Sprite 이미지에 있는지 가져옵니다.
     */
    private fun getSpriteIndex(targetPosition: Long): Int {
        // Without concatenated media, every position maps to the first sprite.
        if (uiContext?.player?.media?.concatenatedMedia == null || targetPosition <= 0) {
            return 0
        }

        var i = timelineList.size - 1
        while (i >= 0) {
            // The comparison is strict, so a position exactly on a boundary, such as 60000 with
            // offsets [0, 60000], stays in index 0.
            if (targetPosition > timelineList[i]) {
                return i
            }
            i--
        }
        return 0
    }

    private fun loadSpriteFrame(
        positionMs: Long,
        sprite: MediaSprite
    ) {
        // Example: interval 1000 and a 5x5 sheet at 30000 ms give frame 30, sheet 1 and tile 5
        // within that sheet.
        val frameNumber = (positionMs / sprite.interval).toInt()
        val serialNumber = frameNumber / (sprite.tileRowCount * sprite.tileColCount)

        // Positions past the last sheet leave the current image unchanged.
        if (serialNumber >= sprite.uris.size) return

        val uri = sprite.uris[serialNumber].toString()
        // A new sheet is fetched only when its URI differs from the tag; otherwise only the crop
        // moves.
        if (tag != uri) {
            tag = uri
            Picasso.get().load(uri)
                .into(object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        bitmap?.let {
                            setImageBitmap(it)
                            drawSpriteFrame(
                                frameNumber - serialNumber * sprite.tileRowCount * sprite.tileColCount,
                                sprite
                            )
                        }
                    }

                    override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                        // Clears the tag only if no other sheet was requested since, so the next
                        // position retries this URI.
                        if (tag == uri) tag = null
                    }
                    override fun onPrepareLoad(drawable: Drawable?) {}
                })
        } else {
            drawSpriteFrame(
                frameNumber - serialNumber * sprite.tileRowCount * sprite.tileColCount,
                sprite
            )
        }
    }

    private fun drawSpriteFrame(innerFrameNumber: Int, sprite: MediaSprite) {
        val ratio = sprite.thumbnailHeight.toFloat() / sprite.thumbnailWidth
        applyAspectRatio(ratio)

        // Tiles run row by row: with 5 columns, tile 5 is row 1, column 0, so srcX is 0 and srcY
        // is one thumbnail height.
        val srcY = (innerFrameNumber / sprite.tileColCount) * sprite.thumbnailHeight.toFloat()
        val srcX = (innerFrameNumber % sprite.tileColCount) * sprite.thumbnailWidth.toFloat()
        val srcRect = RectF(
            srcX,
            srcY,
            srcX + sprite.thumbnailWidth.toFloat(),
            srcY + sprite.thumbnailHeight.toFloat()
        )
        val dstRect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        spriteMatrix.reset()
        // FILL stretches the tile to the view; applyAspectRatio has already matched the view's
        // ratio to the tile.
        spriteMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL)

        imageMatrix = spriteMatrix
    }

    /**
     * Needs existing layoutParams, and reassigning them triggers a new layout pass.
     */
    private fun applyAspectRatio(aspectRatio: Float) {
        val params = layoutParams
        // A ratio of 1 or less sets the height from the orientation: landscapeSize 72 px with
        // ratio 0.5625 gives a width of 128 px.
        if (aspectRatio <= 1.0f) {
            val size = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeSize
            } else {
                portraitSize
            }
            params.height = size
            params.width = (size / aspectRatio).toInt()
        } else {
            params.width = portraitSize
            params.height = (portraitSize * aspectRatio).toInt()
        }
        layoutParams = params
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // A list is kept only when its first sprite has URIs; anything else clears the sprites and
        // the image.
        uiContext.recommendations.subscribe { spriteList ->
            setSprites(if (spriteList.isNotEmpty() && spriteList[0].uris.isNotEmpty()) spriteList else null)
        }
        uiContext.thumbnails.subscribe { thumbnails ->
            val thumbnail = thumbnails.takeIf { thumbnails.isNotEmpty() }?.minByOrNull {
                it.sizeHint
            } ?: return@subscribe run {
                thumbnailLoader = null
            }

            // Timestamp metadata already present here keeps onMetadataChanged from refreshing
            // again.
            hasTimestampMetadata = uiContext.player?.metadata?.any {
                it is NmssTimestamp
            } ?: false

            // Live bitmaps are scaled to fit, replacing the matrix mode used for sprites.
            scaleType = ScaleType.FIT_CENTER
            thumbnailLoader = LiveThumbnailLoader(uiContext, thumbnail) {
                setImageBitmap(it)
            }
        }
        uiContext.audioLabel.subscribe {
            thumbnailLoader?.trackId = it
        }
        uiContext.playerState.subscribe {
            // The loader's content is cleared each time the player enters LOADING.
            if (it == PrismPlayer.State.LOADING) {
                thumbnailLoader?.clear()
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // Afterwards timelineList is empty and every position maps to sprite index 0.
        this.uiContext = null
    }

    override fun onMetadataChanged(metadata: List<MetaFrame>) {
        val thumbnailLoader = thumbnailLoader ?: return

        // The refresh happens once, the first time NmssTimestamp appears after a loader exists.
        if (hasTimestampMetadata) {
            return
        }

        hasTimestampMetadata = metadata.any {
            it is NmssTimestamp
        }
        if (hasTimestampMetadata) {
            thumbnailLoader.refresh()
        }

    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelRatio: Float) {
        // The view is resized to the video's height-to-width ratio with the same rules as for
        // sprites.
        applyAspectRatio(height.toFloat() / width)
    }

    override fun onReset() {
        // Resets the loader's base time to zero; does nothing without a loader.
        thumbnailLoader?.baseTimeMs = 0L
    }
}
