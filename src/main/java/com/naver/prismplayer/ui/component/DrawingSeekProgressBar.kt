package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.ui.R

/**
 * A seek bar that draws its own track: the played part up to [progress] of [max], the rest
 * unplayed (colours from R.styleable.DrawingSeekProgressBar). Views that follow the seek bar
 * (seek preview, seek position text) receive its progress through
 * UiEventListener.onDrawingSeekProgressChanged and place themselves at [thumbCenterX].
 */
open class DrawingSeekProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val unplayedPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var max: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /** The x of the played part's end in the parent's coordinates. */
    val thumbCenterX: Float
        get() = x + paddingLeft + trackWidth * (if (max > 0) progress.toFloat() / max else 0f)

    private val trackWidth: Int get() = width - paddingLeft - paddingRight

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DrawingSeekProgressBar).apply {
            playedPaint.color = getColor(R.styleable.DrawingSeekProgressBar_played, 0xFF00DE7B.toInt())
            unplayedPaint.color = getColor(R.styleable.DrawingSeekProgressBar_unplayed, 0x33FFFFFF)
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val left = paddingLeft.toFloat()
        val right = left + trackWidth
        val played = thumbCenterX - x
        canvas.drawRect(left, paddingTop.toFloat(), played, (height - paddingBottom).toFloat(), playedPaint)
        canvas.drawRect(played, paddingTop.toFloat(), right, (height - paddingBottom).toFloat(), unplayedPaint)
    }
}
