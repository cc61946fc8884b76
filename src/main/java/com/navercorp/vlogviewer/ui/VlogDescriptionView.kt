/*
 * Displays a Vlog's title and description with hashtags, styled from XML attributes with built-in
 * defaults. Bind subscribes to the current content and the data model, and rebuilds the text
 * whenever either one changes. It also subscribes to the bottom gradient alpha, which drives this
 * view's opacity. As a gesture listener, it turns single taps inside its on-screen bounds into
 * title clicks, but only while the gradient is fully shown.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.navercorp.vlogcommon.util.VlogHashTagUtils
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogcommon.util.getViewRectOnScreen
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent

class VlogDescriptionView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr), VlogViewerUi, VlogVideoGestureDetector.VideoGestureListener {
    private var uiContext: VlogUiContext? = null

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.VlogDescriptionView)) {
            // The default of 3 gives END when the attribute is absent; values outside 1–4 leave
            // the ellipsize setting unchanged.
            when(getInteger(R.styleable.VlogDescriptionView_android_ellipsize, 3)) {
                1 -> ellipsize = TextUtils.TruncateAt.START
                2 -> ellipsize = TextUtils.TruncateAt.MIDDLE
                3 -> ellipsize = TextUtils.TruncateAt.END
                4 -> ellipsize = TextUtils.TruncateAt.MARQUEE
            }
            setTextColor(getColorStateList(R.styleable.VlogDescriptionView_android_textColor)
                    ?: ColorStateList.valueOf(Color.parseColor("#ffffff")))
            // The default is 13dp converted to pixels, so it is applied with COMPLEX_UNIT_PX to
            // avoid scaling it twice.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(R.styleable.VlogDescriptionView_android_textSize, 13f.dpToPx()).toFloat())
            letterSpacing = getFloat(R.styleable.VlogDescriptionView_android_letterSpacing, -0.02f)
            lineHeight = getDimensionPixelSize(R.styleable.VlogDescriptionView_android_lineHeight, 20f.dpToPx())
            maxLines = getInteger(R.styleable.VlogDescriptionView_android_maxLines, 2)

            recycle()
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext

        uiContext.media.vlogConsumerContent.subscribe {
            it?.let { initView(it)  }
        }

        // The hashtags come from the data model, so a model change rebuilds the text from the
        // current content.
        uiContext.media.vlogDataModel.subscribe {
            uiContext.media.vlogConsumerContent.value?.let { initView(it) }
        }

        uiContext.bottomGradientAlphaStatus.subscribe {
            alpha = it.toFloat()
            // A value of 0 hides the view with GONE rather than leaving it transparent, so it
            // takes no layout space.
            visibility = if (it > 0f) VISIBLE else GONE
        }
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }

    override fun initView(consumerContent: VlogConsumerContent) {
        // When descInfo is null the text is left unchanged.
        val content = consumerContent.descInfo ?: return
        // For example, title "A" with a blank description gives "A", and description "b" gives "A
        // b".
        val descText = if (content.description.isBlank()) content.title else "${content.title} ${content.description}"
        val text = SpannableStringBuilder()

        // Only the first element of the returned pair is used; the tags may be null when no data
        // model has been set yet.
        text.append(VlogHashTagUtils.getTagAppendedDescription(descText, uiContext?.media?.vlogDataModel?.value?.tags, -1).first)
        this.text = text
    }

    // Title 클릭 동작.
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        // While the error page is visible the tap is not consumed, so other listeners can handle
        // it.
        if (uiContext?.isErrorPageVisible?.value == true) return false

        val rect = Rect()
        this.getViewRectOnScreen(rect)
        // The tap is consumed only when the gradient alpha is exactly 1 and the raw screen point
        // lies within this view's screen rect.
        return if (uiContext?.bottomGradientAlphaStatus?.value == 1f
                && rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
            // The tap is still consumed while another action is in progress, but no title click is
            // sent.
            if (uiContext?.isOtherActionDoing == false) {
                uiContext?.apply {
                    clickTimeOtherBtn = System.currentTimeMillis()
                    eventManager?.onTitleClick(true)
                }
            }
            true
        } else {
            false
        }
    }

}
