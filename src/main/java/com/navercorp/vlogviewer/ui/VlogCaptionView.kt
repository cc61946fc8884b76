/*
 * Text view that shows the player's current subtitle cue only when the bound UI context's state
 * allows it. onCueText stores the cue, and seek-bar tracking toggles isInScroll. Changes to the
 * gradient alpha and index scroll statuses, subscribed in bind, also trigger an update. Each of
 * these paths calls stateChanged, which recomputes visibility and alpha from the context's current
 * values. bind, unbind and initView clear the text and hide the view, so a cue from earlier
 * content is not shown.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.EventListener
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent
import kotlin.jvm.JvmOverloads

/**
 * 자막을 표시하는 UI 클래스입니다.
 */
class VlogCaptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr),
    VlogViewerUi,
    EventListener,
    VlogUiEventListener {

    private var uiContext: VlogUiContext? = null

    /**
     * 현재 시크바를 드래그하고 있는 상태인지 여부
     */
    private var isInScroll: Boolean = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VlogCaptionView)
        // Falls back to left gravity and slightly tightened letter spacing when the XML omits
        // them.
        gravity = typedArray.getInteger(R.styleable.VlogCaptionView_android_gravity, Gravity.LEFT)
        letterSpacing = typedArray.getFloat(R.styleable.VlogCaptionView_android_letterSpacing, -0.01f)
        setTextColor(
            typedArray.getColorStateList(R.styleable.VlogCaptionView_android_textColor)
                ?: ColorStateList.valueOf(Color.parseColor("#ffffff"))
        )
        // The size is read as a pixel dimension (default 17dp converted to px), so it is applied
        // with COMPLEX_UNIT_PX to avoid scaling it a second time.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            typedArray.getDimensionPixelSize(
                R.styleable.VlogCaptionView_android_textSize,
                dpToPx(17f)
            ).toFloat()
        )
        // Only the extra spacing is overridden (default 8dp); the current multiplier is passed
        // back unchanged.
        setLineSpacing(
            typedArray.getDimensionPixelSize(
                R.styleable.VlogCaptionView_android_lineSpacingExtra,
                dpToPx(8f)
            ).toFloat(),
            lineSpacingMultiplier
        )
        val backgroundDrawable = typedArray.getDrawable(R.styleable.VlogCaptionView_android_background)
        if (backgroundDrawable != null) {
            background = backgroundDrawable
        } else {
            setBackgroundColor(Color.parseColor("#66000000"))
        }
        typedArray.recycle()
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        clearCaption()
        // Both callbacks ignore the emitted value; stateChanged reads every status again from the
        // context.
        uiContext.bottomGradientAlphaStatus.subscribe {
            stateChanged()
        }
        uiContext.indexViewScrollStatus.subscribe {
            stateChanged()
        }
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
        clearCaption()
    }

    override fun initView(consumerContent: VlogConsumerContent) {
        clearCaption()
    }

    private fun clearCaption() {
        text = ""
        visibility = GONE
    }

    private fun stateChanged() {
        val textTrack = uiContext?.player?.textTrack
        // The view is hidden when there is no bound context (the track is then null), no text
        // track, or no cue text.
        if (textTrack == null || text.isEmpty()) {
            visibility = GONE
            return
        }
        uiContext?.let {
            val gradientAlpha = it.bottomGradientAlphaStatus.value
            val indexViewScroll = it.indexViewScrollStatus.value
            val uiState = it.viewState.value
            // Caption opacity is the inverse of the gradient's: a gradient alpha of 0.3 gives a
            // caption alpha of 0.7, and a gradient alpha of 1 gives 0, which hides the caption.
            val viewAlpha = 1 - gradientAlpha
            // The caption is shown only when the seek bar is not being dragged, the view state is
            // STATE2, and the index view is scrolled exactly 0.
            if (!isInScroll && uiState == VlogUiState.STATE2 && indexViewScroll == 0f && viewAlpha > 0f) {
                alpha = viewAlpha
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }
    }

    override fun onCueText(text: String) {
        this.text = text
        stateChanged()
    }

    override fun onStartSeekBarTracking(seekBar: SeekBar) {
        isInScroll = true
        stateChanged()
    }

    /**
     * Clearing the flag lets the caption reappear if the other conditions still hold; the progress
     * value is not used.
     */
    override fun onStopSeekBarTracking(seekBar: SeekBar, progress: Int) {
        isInScroll = false
        stateChanged()
    }
}
