/*
 * Draws a thin seek bar with an unplayed track, a buffered segment and a played segment, shown
 * over the player after double-tap seeks. Double-tap callbacks copy duration, buffered and current
 * position from the attached context's player, and seek events move both positions to the seek
 * target. Each change recomputes the segment rectangles and invalidates. onLayout must size the
 * track before updateRects can give any segment width, and onAttach must run before double-tap
 * callbacks can read the player. Double taps set the bar VISIBLE, ad streams or a finished player
 * hide it, and the orientation sets the corner radius and margins.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx

class DoubleTapProgressBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), UiContextListener, UiEventListener, EventListener {
  /**
   * Default sizes in dp, converted to pixels for the initial bar height and corner radius and for
   * the landscape corner radius.
   */
  companion object {
    const val ROUND_RADIUS_DP = 1.5F
    const val BAR_HEIGHT_DP = 3F
  }

  /**
   * Set by onAttach and cleared by onDetach; while null, visibility checks see no stream type or
   * state, and double-tap callbacks skip reading the player.
   */
  private var uiContext: PrismUiContext? = null

  /**
   * Starts as the content stream's primary color and may be replaced by the played attribute in
   * init. It is applied only when the stream type becomes CONTENT.
   */
  private var defaultPlayedColor = ContextCompat.getColor(context, StreamType.CONTENT.primaryRes)
  /**
   * Each of these three setters ignores a repeated value and otherwise recomputes the segment
   * rectangles, so assigning all three can run updateRects up to three times.
   */
  private var duration: Long = 0
    set(value) {
      if (field == value) return
      field = value
      updateRects()
    }
  private var position: Long = 0
    set(value) {
      if (field == value) return
      field = value
      updateRects()
    }
  private var bufferedPosition: Long = 0
    set(value) {
      if (field == value) return
      field = value
      updateRects()
    }

  /**
   * Resolved on the first landscape orientation, when applyOrientation uses it as the left and
   * right margin.
   */
  private val horizontalMargin: Int by lazy {
    resources.displayMetrics.dpToPx(15F)
  }

  /**
   * trackRect spans the bar's full width; bufferedRect and positionRect are copies of it whose
   * right edges updateRects shortens to the buffered and played fractions.
   */
  private val barBounds = Rect()
  private val trackRect = Rect()
  private val bufferedRect = Rect()
  private val positionRect = Rect()
  private val playedPaint: Paint = Paint().apply {
    isAntiAlias = true
    color = 0x0000DE7B
  }
  private val bufferedPaint: Paint = Paint().apply {
    isAntiAlias = true
    color = 0x33FFFFFF
  }
  private val unplayedPaint: Paint = Paint().apply {
    isAntiAlias = true
    color = 0x33FFFFFF
  }
  private val clearPaint: Paint = Paint().apply {
    isAntiAlias = true
    color = Color.TRANSPARENT
  }

  private var cornerRadius = resources.displayMetrics.dpToPx(ROUND_RADIUS_DP).toFloat()

  private var barHeight: Int = resources.displayMetrics.dpToPx(BAR_HEIGHT_DP)

  init {
    // Every touch is consumed, so it does not reach views behind the bar.
    setOnTouchListener { v, event ->
      // Do nothing.
      true
    }

    // Each styled attribute falls back to the current field value; the played color read here is
    // kept in defaultPlayedColor instead of being painted at once.
    val ta = context.obtainStyledAttributes(
        attrs, R.styleable.DrawingSeekProgressBar
    )

    defaultPlayedColor =
      ta.getColor(R.styleable.DrawingSeekProgressBar_played, defaultPlayedColor)

    setBufferedColor(
        ta.getColor(
            R.styleable.DrawingSeekProgressBar_buffered, bufferedPaint.color
        )
    )

    setUnplayedColor(
        ta.getColor(
            R.styleable.DrawingSeekProgressBar_unplayed, unplayedPaint.color
        )
    )

    barHeight = ta.getDimensionPixelSize(
        R.styleable.DrawingSeekProgressBar_height, barHeight
    )
    // This value holds only until applyOrientation runs, which overwrites it on attach, on
    // configuration change and on playback rate change.
    cornerRadius = ta.getDimension(
        R.styleable.DrawingSeekProgressBar_cornerRadius, cornerRadius
    )

    ta.recycle()
  }

  override fun onDetach(context: PrismUiContext) {
    uiContext = null
  }

  /**
   * Takes the spec sizes as they come, whatever the measure mode, so wrap_content gets the full
   * size the parent offers.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    setMeasuredDimension(
        MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)
    )
  }

  override fun onLayout(
    changed: Boolean,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
  ) {
    // The track starts at the view's own left edge (0), is as wide as the view and barHeight tall;
    // updateRects needs this width before any segment can be non-empty.
    barBounds.set(0, 0, right - left, barHeight)
    trackRect.set(
        barBounds.left,
        0,
        barBounds.right,
        barBounds.top + barHeight
    )
    updateRects()
  }

  override fun onDraw(canvas: Canvas) {
    canvas.save()
    drawProgress(canvas)
    canvas.restore()
  }

  private fun drawProgress(canvas: Canvas) {
    // With trackRect.top at 0, trackTop is 0 for any height. The unplayed track is drawn even with
    // no duration, so an empty bar still shows.
    val trackHeight = trackRect.height()
    val trackTop = trackRect.centerY() - trackHeight / 2
    val top = trackTop.toFloat()
    val bottom = (trackTop + trackHeight).toFloat()
    canvas.drawPath(
        Path().apply {
          addRoundRect(
              RectF(
                  trackRect.left.toFloat(),
                  top,
                  trackRect.right.toFloat(),
                  bottom
              ), cornerRadius, cornerRadius, Path.Direction.CW
          )
        }, unplayedPaint
    )

    if (duration <= 0) {
      return
    }

    val bufferedLeft = bufferedRect.left
    val bufferedRight = bufferedRect.right

    // Start of the region past both the buffered and played ends: with track 0..1000, buffered
    // right 400 and played right 250, it is 400, so the clear paint covers 400..1000.
    val lastStartX = trackRect.left.coerceAtLeast(bufferedRight).coerceAtLeast(positionRect.right)

    if (lastStartX < trackRect.right) {
      canvas.drawRect(
          lastStartX.toFloat().coerceAtLeast(0F),
          top,
          trackRect.right.toFloat(),
          bottom,
          clearPaint
      )
    }

    // 재생되지 않은 버퍼가 그려진다.
    val bufferFillStartX = bufferedLeft.coerceAtLeast(positionRect.right)
    // The buffered fill starts where the played segment ends, or at its own left if that is
    // further right. Its rect is pulled left by cornerRadius, clamped at 0, so its rounded left
    // end lies under the played segment drawn next. After a seek both ends are equal, so nothing
    // is drawn.
    if (bufferedRight > bufferFillStartX) {
      canvas.drawPath(
          Path().apply {
            addRoundRect(
                RectF(
                    (bufferFillStartX - cornerRadius).coerceAtLeast(0F),
                    top,
                    bufferedRight.toFloat(),
                    bottom
                ), cornerRadius, cornerRadius, Path.Direction.CW
            )
          }, bufferedPaint
      )
    }

    // 재생된 구간이 그려진다.
    if (positionRect.width() > 0) {
      // Drawn last so it covers the buffered overlap; skipped when the position is at or before
      // the track start.
      canvas.drawPath(
          Path().apply {
            addRoundRect(
                RectF(
                    positionRect.left.toFloat(),
                    top,
                    positionRect.right.toFloat(),
                    bottom
                ), cornerRadius, cornerRadius, Path.Direction.CW
            )
          }, playedPaint
      )
    }
  }

  private fun updateRects() {
    bufferedRect.set(trackRect)
    positionRect.set(trackRect)
    // Int width times Long position is computed as Long, so long durations do not overflow before
    // the division. Example: width 1000, duration 60000 and position 15000 give right = left +
    // 250; values past duration clamp to the track's right edge.
    if (duration > 0) {
      bufferedRect.right = (
          trackRect.left + (trackRect.width() * bufferedPosition / duration).toInt()
      ).coerceAtMost(trackRect.right)
      positionRect.right = (
          trackRect.left + (trackRect.width() * position / duration).toInt()
      ).coerceAtMost(trackRect.right)
    } else {
      // With no known duration, both segments collapse to zero width.
      bufferedRect.right = trackRect.left
      positionRect.right = trackRect.left
    }

    invalidate()
  }

  /**
   * Private: the played color follows the stream type through onAttach.
   */
  private fun setPlayedColor(@ColorInt color: Int) {
    playedPaint.color = color
    invalidate()
  }

  /**
   * The public color setters repaint at once, and every later draw uses the new paint color.
   */
  fun setBufferedColor(@ColorInt color: Int) {
    bufferedPaint.color = color
    invalidate()
  }

  fun setUnplayedColor(@ColorInt color: Int) {
    unplayedPaint.color = color
    invalidate()
  }

  override fun onAttach(context: PrismUiContext) {
    uiContext = context
    // Lays out for the current device orientation before any subscription fires.
    applyOrientation(resources.configuration.orientation)

    context.streamType.subscribe {
      updateVisibility()
      // Stream types other than CONTENT color the played segment with their own primary color
      // resource.
      setPlayedColor(
          when (it) {
            StreamType.CONTENT -> defaultPlayedColor
            else -> ContextCompat.getColor(getContext(), it.primaryRes)
          }
      )
      updateRects()
    }

    context.playerState.subscribe {
      updateVisibility()
    }

    context.playbackRate.subscribe {
      // A rate of 1.0 or more applies the landscape layout whatever the device orientation; slower
      // rates use the actual orientation.
      applyOrientation(
          if (it >= 1.0f) {
            Configuration.ORIENTATION_LANDSCAPE
          } else {
            resources.configuration.orientation
          }
      )
    }
  }

  /**
   * Only hides the bar: an ad stream or a finished player makes it INVISIBLE, and nothing here
   * makes it visible again.
   */
  private fun updateVisibility() {
    val streamType = uiContext?.streamType?.value

    if (streamType == StreamType.AD || uiContext?.playerState?.value == PrismPlayer.State.FINISHED) {
      visibility = View.INVISIBLE
    }
  }

  override fun onDoubleTapSeek(
    doubleTapAction: DoubleTapAction,
    amount: Float,
    accumulatedSeekCount: Int
  ) {

    // Copies the player's values through the setters so the rects update; with no context or
    // player the old values stay, but the bar is still shown.
    uiContext?.player?.let { player ->
      duration = player.duration
      bufferedPosition = player.bufferedPosition
      position = player.currentPosition
    }
    visibility = View.VISIBLE
  }

  override fun onDoubleTapGesture(
    doubleTapAction: DoubleTapAction,
    amount: Float
  ) {
    // Same refresh as onDoubleTapSeek, for a gesture that has no seek count.
    uiContext?.player?.let { player ->
      duration = player.duration
      bufferedPosition = player.bufferedPosition
      position = player.currentPosition
    }
    visibility = View.VISIBLE

  }

  override fun onSeekStarted(
    targetPosition: Long,
    currentPosition: Long,
    isSeekByUser: Boolean
  ) {
    position = targetPosition
    // Setting the buffered position to the target removes the buffered segment until the next
    // double tap reads it from the player again.
    bufferedPosition = targetPosition
  }

  override fun onSeekFinished(
    positionMs: Long,
    execFinish: Boolean
  ) {
    position = positionMs
    // Same collapse as onSeekStarted, at the position the seek finished on.
    bufferedPosition = positionMs
  }

  override fun onConfigurationChanged(newConfig: Configuration?) {
    super.onConfigurationChanged(newConfig)

    // A null configuration counts as non-landscape and resets the radius and margins to zero.
    applyOrientation(newConfig?.orientation)
  }

  private fun applyOrientation(orientation: Int?) {
    val rp = layoutParams


    // corner radius 설정
    cornerRadius = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      resources.displayMetrics.dpToPx(ROUND_RADIUS_DP).toFloat()
    } else {
      0F
    }

    // bottom 마진  설정.
    val bottomMargin = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // The offset is half of retryCount's value, minus half the view height: a value of 0 and a
      // height of 9 px give a bottom margin of 0 - 4 = -4.
      val centerOffset = (uiContext?.retryCount?.value ?: 0) / 2
      centerOffset - height / 2
    } else {
      0
    }

    // horizontal margin.
    val horizontalMargin = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      this.horizontalMargin
    } else {
      0
    }

    // Only these four layout-param types get margins; any other type is reassigned unchanged.
    when (rp) {
      is LinearLayout.LayoutParams -> {
        rp.bottomMargin = bottomMargin
        rp.leftMargin = horizontalMargin
        rp.rightMargin = horizontalMargin
      }

      is RelativeLayout.LayoutParams -> {
        rp.bottomMargin = bottomMargin
        rp.leftMargin = horizontalMargin
        rp.rightMargin = horizontalMargin
      }
      is FrameLayout.LayoutParams -> {
        rp.bottomMargin = bottomMargin
        rp.leftMargin = horizontalMargin
        rp.rightMargin = horizontalMargin
      }

      is ConstraintLayout.LayoutParams -> {
        rp.bottomMargin = bottomMargin
        rp.leftMargin = horizontalMargin
        rp.rightMargin = horizontalMargin
      }
    }

    // Reassigning the params makes the view request a new layout, so the margins take effect;
    // updateRects then redraws with the new corner radius.
    this.layoutParams = rp
    this.updateRects()
  }
}
