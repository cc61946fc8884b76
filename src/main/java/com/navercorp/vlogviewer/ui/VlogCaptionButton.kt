/*
 * Image button that reports caption taps to the bound UI context's event dispatcher as a CAPTION
 * click. Its icon comes from the android:src attribute, or from a built-in drawable when none is
 * set. The context is held only between bind and unbind.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.utils.pressedEnabled
import kotlin.jvm.JvmOverloads

/**
 * 자막 버튼용 UI 클래스입니다.
 */
class VlogCaptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
    VlogViewerUi,
    VlogVideoGestureDetector.VideoGestureListener {

    private var uiContext: VlogUiContext? = null

    init {
        // The typed array is recycled at the end of init once both attributes have been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VlogCaptionButton)
        val iconDrawable = typedArray.getDrawable(R.styleable.VlogCaptionButton_android_src)
        if (iconDrawable != null) {
            setImageDrawable(iconDrawable)
        } else {
            setImageResource(R.drawable.vlog_viewer_caption_ico_temp)
        }
        typedArray.recycle()

        pressedEnabled(this, false)
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // While unbound, uiContext is null and nothing is dispatched, but super.performClick still
        // runs any click listener.
        uiContext?.uiEventDispatcher?.onClick(this, VlogClickEvent.CAPTION)
        return super.performClick()
    }
}
