/*
 * Shows a floating preview thumbnail above a seek bar while the user scrubs. Seek-bar callbacks
 * set the playback position, move the view horizontally to follow the thumb and animate it into
 * view. When sprite sheets are available, the position is mapped to a media segment, a sprite page
 * and a tile. The page is loaded with Picasso and the tile is cropped through an image matrix.
 * Without sprites, it hands the seek range to a LiveThumbnailLoader, which pushes bitmaps back
 * into the same ImageView. Player state observed through the attached PrismUiContext hides the
 * view and resets the loader, so onAttach must run before any preview appears.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.ui.listener.UiEventListener

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class Preview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    UiContextListener,
    UiEventListener,
    EventListener {
    companion object {
        const val TAG = "Preview"
        const val DEFAULT_ANIMATE_DURATION_MS: Long = 150

        const val THUMBNAIL_SIZE_DP = 81f
    }

    private var uiContext: PrismUiContext? = null

    /**
     * Resolved lazily because the child only exists once the init block has inflated
     * R.layout.preview into this view.
     */
    private val previewThumbnail: ImageView by lazy {
        findViewById<ImageView>(R.id.preview_thumbnail)
    }
    /**
     * When non-null, this takes priority over thumbnailLoader in both seek callbacks; it is set
     * only when the first sprite has at least one page URI.
     */
    private var sprites: List<MediaSprite>? = null
    private var position: Long = 0
    /**
     * Recomputed on every access, so it tracks the current media, and it is empty while detached
     * or without media.
     */
    private val timelineList
        get() = uiContext?.player?.media?.cumulativeDurations ?: emptyList()
    /**
     * Reused for every tile update and reset before each use, so no matrix is allocated per seek
     * step.
     */
    private val transformMatrix = Matrix()

    var animateDurationMs: Long = DEFAULT_ANIMATE_DURATION_MS
    var horizontalMargin = 0f
    var landscapeBottomMargin: Int = 0
    var portraitBottomMargin: Int = 0

    /**
     * When false, applyBottomMargin always writes a bottom margin of 0, whatever the two margin
     * fields hold.
     */
    private var useOrientationMargins = false

    init {
        LayoutInflater.from(context).inflate(R.layout.preview, this, true)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.Preview
        )
        animateDurationMs =
            typedArray.getInt(
                R.styleable.Preview_animateDurationMs,
                DEFAULT_ANIMATE_DURATION_MS.toInt()
            )
                .toLong()
        horizontalMargin = typedArray.getDimension(
            R.styleable.Preview_horizontalMargin,
            horizontalMargin
        )
        useOrientationMargins =
            typedArray.getBoolean(R.styleable.Preview_useOrientationMargins, useOrientationMargins)
        portraitBottomMargin = typedArray.getDimensionPixelSize(
            R.styleable.Preview_portraitBottomMargin,
            portraitBottomMargin
        )
        landscapeBottomMargin =
            typedArray.getDimensionPixelSize(
                R.styleable.Preview_landscapeBottomMargin,
                landscapeBottomMargin
            )
        typedArray.recycle()

        // Starts hidden; only the seek-progress callbacks make it visible.
        visibility = View.GONE
    }

    /**
     * Draws a preview only when sprites exist, the position is non-negative and the view is
     * already visible, so a negative value just stores the position. For example, with cumulative
     * durations [0, 60000, 120000], position 90000 gives index 1 and a segment-relative time of
     * 30000.
     */
    private fun setPosition(value: Long) {
        position = value
        val sprites = sprites
        if (sprites != null && position >= 0 && visibility == View.VISIBLE) {
            val timelineIndex = getTimelineIndex(position)
            val timelineList = timelineList
            // position relative to the start of the media the index points at
            val positionInTimeline = position - if (timelineIndex in timelineList.indices) timelineList[timelineIndex] else 0L
            val sprite = sprites[timelineIndex]
            update(positionInTimeline, sprite)
        }
    }

    /**
     * Sets the position to -1 first, so no stale tile is drawn, and clears the old image before
     * the new sprite set is used.
     */
    private fun setSprites(value: List<MediaSprite>?) {
        sprites = value
        setPosition(-1)
        previewThumbnail.setImageDrawable(null)
        value?.takeIf { it.isNotEmpty() }?.let {
            previewThumbnail.scaleType = ImageView.ScaleType.MATRIX
            // With position -1, getTimelineIndex returns 0, so the first sprite's tile size sets
            // the initial aspect ratio.
            val sprite = it[getTimelineIndex(position)]
            val ratio =
                sprite.thumbnailHeight.toFloat() / sprite.thumbnailWidth
            applyAspectRatio(ratio)
        }
    }

    private var thumbnailLoader: LiveThumbnailLoader? = null

    override fun onDrawingSeekProgressChanged(
        drawingSeekBar: DrawingSeekProgressBar,
        progress: Int,
        fromTouch: Boolean
    ) {
        // Sprite previews win over the live loader; the loader only receives the seek-bar width
        // and progress when there are no sprites.
        if (sprites != null) {
            setPosition(progress.toLong())
        } else {
            thumbnailLoader?.updateRange(drawingSeekBar.width, progress, fromTouch)
        }

        // Centres the preview on the drawing thumb, translated into the parent's coordinate space,
        // then clamps it so horizontalMargin is kept on both sides of the parent.
        x = (drawingSeekBar.thumbCenterX - layoutParams.width / 2 - (parent as ViewGroup).x)
            .coerceAtLeast(horizontalMargin)
            .coerceAtMost((parent as ViewGroup).width - width - horizontalMargin)

        // Touch-driven progress does not reveal the preview here; only non-touch updates on an
        // enabled view animate it in.
        if (!fromTouch && isEnabled) {
            animateVisibility(View.VISIBLE, animateDurationMs)
        }
    }

    override fun onSeekBarProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
        fromTouch: Boolean
    ) {
        if (sprites != null) {
            setPosition(progress.toLong())
        } else {
            thumbnailLoader?.updateRange(seekBar.width, progress, fromTouch)
        }

        // Takes the thumb centre from its drawable bounds offset by the seek bar's left, caps it
        // at the seek bar's right edge and then applies the same centring and margin clamp as the
        // drawing-bar variant. For example, thumb bounds right 120 and width 40 with seekBar.left
        // 16 give a centre of 116.
        x = (seekBar.thumb.bounds.run { right - width() / 2 + seekBar.left }
            .coerceAtMost(seekBar.right) - layoutParams.width / 2 - (parent as ViewGroup).x)
            .coerceAtLeast(horizontalMargin)
            .coerceAtMost((parent as ViewGroup).width - width - horizontalMargin)

        if (!fromTouch && isEnabled) {
            animateVisibility(View.VISIBLE, animateDurationMs)
        }
    }

    /**
     * Single media always maps to index 0. For concatenated media, the scan runs from the last
     * cumulative start backwards and returns the first segment whose start is strictly below the
     * time, so a time exactly on a boundary belongs to the earlier segment. Times of zero or less
     * also give 0.
     */
    private fun getTimelineIndex(time: Long): Int {
        if (uiContext?.player?.media?.concatenatedMedia == null) return 0
        if (time > 0) for (i in timelineList.size - 1 downTo 0) {
            if (time > timelineList[i]) return i
        }
        return 0;
    }

    /**
     * Drops the previous animation's listener before cancelling, so a cancelled hide animation
     * cannot set GONE after a newer show.
     */
    private fun animateVisibility(visibility: Int, duration: Long) {
        animation?.setAnimationListener(null)
        animation?.cancel()
        clearAnimation()
        // Before playback has started, or with a non-positive duration, the visibility is applied
        // immediately without animation.
        if (duration <= 0 || uiContext?.hasStarted?.not() == true) {
            this.visibility = visibility
        } else {
            // The view is made visible before the scale-in starts so the animation can be seen.
            // Hiding instead scales out and leaves the final GONE to the listener. Both pivot
            // vertically on the view's bottom edge.
            val animation = if (visibility == View.VISIBLE) {
                this.visibility = visibility
                ScaleAnimation(
                    0f, 1f, 0f, 1f,
                    Animation.ABSOLUTE, x + layoutParams.width / 2,
                    Animation.RELATIVE_TO_SELF, 1f
                )
            } else {
                ScaleAnimation(
                    1f, 0f, 1f, 0f,
                    Animation.ABSOLUTE, x + layoutParams.width / 2,
                    Animation.RELATIVE_TO_SELF, 1f
                )
            }
            animation.apply {
                this.duration = duration
                setAnimationListener(VisibilityAnimationListener(visibility, this@Preview))
            }
            startAnimation(animation)
        }
    }

    private fun applyBottomMargin(orientation: Int) {
        val layoutParams = layoutParams
        // Yields 0 when layoutParams is null or orientation margins are disabled.
        val margin = layoutParams?.takeIf { useOrientationMargins }?.let {
            it.run {
                when {
                    this@Preview.portraitBottomMargin == 0 || this@Preview.landscapeBottomMargin == 0 -> uiContext?.retryCount?.value ?: 0
                    orientation == Configuration.ORIENTATION_PORTRAIT -> this@Preview.portraitBottomMargin
                    else -> this@Preview.landscapeBottomMargin
                }
            }
        } ?: 0
        // Only these four LayoutParams types carry a bottomMargin here; any other type is
        // reassigned unchanged.
        when (layoutParams) {
            is LinearLayout.LayoutParams -> layoutParams.bottomMargin = margin
            is RelativeLayout.LayoutParams -> layoutParams.bottomMargin = margin
            is FrameLayout.LayoutParams -> layoutParams.bottomMargin = margin
            is ConstraintLayout.LayoutParams -> layoutParams.bottomMargin = margin
        }

        this@Preview.layoutParams = layoutParams
    }

    /**
     * The ratio is height over width, and the shorter side is fixed at THUMBNAIL_SIZE_DP. For
     * example, 160x90 gives a ratio of 0.5625, so at 3x density the height is 243 px and the width
     * is 432 px. A portrait tile fixes the width instead.
     */
    private fun applyAspectRatio(ratio: Float) {
        val layoutParams = this@Preview.layoutParams
        if (ratio <= 1) {
            layoutParams.height = resources.displayMetrics.dpToPx(THUMBNAIL_SIZE_DP)
            layoutParams.width = (layoutParams.height / ratio).toInt()
        } else {
            layoutParams.width = resources.displayMetrics.dpToPx(THUMBNAIL_SIZE_DP)
            layoutParams.height = (layoutParams.width * ratio).toInt()
        }
        this@Preview.layoutParams = layoutParams
    }

    /**
     * Only ever hides the view, during ads, picture-in-picture, finished playback or cast
     * connection; showing is left to the seek callbacks.
     */
    private fun updateVisibility() {
        val uiContext = uiContext ?: return
        if (
            uiContext.streamType.value == StreamType.AD ||
            uiContext.pipEnabled.value == true ||
            uiContext.playerState.value == PrismPlayer.State.FINISHED ||
            uiContext.castConnecting.value == true
        ) {
            this@Preview.visibility = GONE
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        applyBottomMargin(resources.configuration.orientation)

        // Recomputes on every change of either property. The first value feeds the sprite path and
        // the second feeds the live-thumbnail path.
        combineProperties(uiContext.recommendations, uiContext.thumbnails) {
            val (sprites, thumbnails) = it

            setSprites(sprites.takeIf { it.isNotEmpty() && it[0].uris.isNotEmpty() })

            // The preview is disabled only when there are neither usable sprites nor thumbnails,
            // and a disabled preview is never animated in.
            isEnabled = !((sprites.isEmpty() || sprites[0].uris.isEmpty()) && thumbnails.isEmpty())

            // Chooses the thumbnail with the smallest sizeHint. With none, the loader is dropped
            // and the block returns before the scale type changes.
            val thumbnail = thumbnails
                .minByOrNull { it.sizeHint }
                ?: run {
                    thumbnailLoader = null; return@combineProperties
                }
            previewThumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
            thumbnailLoader = LiveThumbnailLoader(uiContext, thumbnail) {
                previewThumbnail.setImageBitmap(it)
            }
        }

        uiContext.playerState
            .subscribe { playerState ->
                updateVisibility()
                // Entering LOADING clears cached live thumbnails from the loader.
                if (playerState == PrismPlayer.State.LOADING) {
                    thumbnailLoader?.clear()
                }
            }
        uiContext.pipEnabled.subscribe { updateVisibility() }
        uiContext.streamType.subscribe { updateVisibility() }
        uiContext.castConnecting.subscribe { updateVisibility() }
        uiContext.retryCount.subscribe {
            applyBottomMargin(resources.configuration.orientation)
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        visibility = View.GONE
        this.uiContext = null
    }

    /**
     * An enabled preview animates out, while a disabled one is hidden at once. The loader's
     * baseTimeMs is also reset to 0.
     */
    override fun onReset() {
        if (isEnabled) {
            animateVisibility(View.GONE, animateDurationMs)
        } else {
            visibility = View.GONE
        }
        thumbnailLoader?.baseTimeMs = 0
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A missing configuration is treated as portrait.
        applyBottomMargin(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Follows the video's own height-to-width ratio, using the same sizing rule as sprite
        // tiles.
        applyAspectRatio(height.toFloat() / width)
    }

    /**
     * Maps a segment-relative time to a tile and a sprite page. For example, with interval 2000
     * and a 5x5 grid, time 62000 gives tile 31, page 1 and local tile 6. A page beyond the
     * available URIs is logged and skipped.
     */
    private fun update(time: Long, sprite: MediaSprite) {
        // each sprite page holds tileRowCount * tileColCount tiles
        val tileIndex = (time / sprite.interval).toInt()
        val page = tileIndex / (sprite.tileRowCount * sprite.tileColCount)
        if (page >= sprite.uris.size) {
            Logger.warn(TAG, "page >= sprite.uris.size")
            return
        }
        val spriteUri = sprite.uris[page]
        // The tag records which page was last requested; a matching tag skips loading and only
        // moves the crop window over the bitmap already shown.
        if (previewThumbnail.tag != spriteUri) {
            Logger.error(TAG, "prepare image = $spriteUri")
            previewThumbnail.tag = spriteUri.toString()

            Picasso.get()
                .load(spriteUri)
                .into(object : Target {
                    override fun onBitmapLoaded(
                        src: Bitmap?,
                        from: Picasso.LoadedFrom?
                    ) {
                        if (src != null) {
                            previewThumbnail.setImageBitmap(src)
                            // The local tile index is computed after the load completes, from
                            // values captured when the request was made.
                            updateTile(tileIndex - page * sprite.tileRowCount * sprite.tileColCount, sprite)
                        }
                    }

                    override fun onBitmapFailed(
                        e: Exception?,
                        errorDrawable: Drawable?
                    ) {
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                })
        } else {
            updateTile(tileIndex - page * sprite.tileRowCount * sprite.tileColCount, sprite)
        }
    }

    /**
     * Crops one grid cell out of the page bitmap. With 5 columns, local tile 6 sits in row 1,
     * column 1, so its rectangle starts at one tile width and one tile height. FILL stretches that
     * rectangle over the whole view, which works together with the ScaleType.MATRIX set in
     * setSprites.
     */
    private fun updateTile(tileIndex: Int, sprite: MediaSprite) {
        Logger.error(TAG, "updateTile: tileIndex = $tileIndex")
        applyAspectRatio(sprite.thumbnailHeight.toFloat() / sprite.thumbnailWidth)
        // map the tile's rectangle in the sprite page onto the whole view
        val top = (tileIndex / sprite.tileColCount) * sprite.thumbnailHeight
        val left = (tileIndex % sprite.tileColCount) * sprite.thumbnailWidth
        val sourceRect = RectF(
            left.toFloat(), top.toFloat(), (left + sprite.thumbnailWidth).toFloat(), (top + sprite.thumbnailHeight).toFloat()
        )
        val destRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        transformMatrix.reset()
        transformMatrix.setRectToRect(sourceRect, destRect, Matrix.ScaleToFit.FILL)
        previewThumbnail.imageMatrix = transformMatrix
    }

    /**
     * Holds the target visibility and its Preview, and is attached to each scale animation.
     */
    class VisibilityAnimationListener(
        private val visibility: Int,
        private val context: Preview
    ) :
        Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        /**
         * Acts only for hide animations, because visible targets were already applied before the
         * animation started.
         */
        override fun onAnimationEnd(animation: Animation?) {
            if (visibility != View.VISIBLE) {
                context.visibility = visibility
            }
        }
    }
}
