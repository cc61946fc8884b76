/*
 * An image button that, when tapped while bound to a UI context with no error page showing and no
 * other action in progress, records the tap time on that context, sends two click logs and
 * forwards the click to the context's event dispatcher with the code -1006. Taps only take effect
 * after bind has been called. Once unbind clears the context, later taps are ignored. The icon
 * comes from the android:src attribute, or from a default share selector when that attribute is
 * absent.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.extension.setOnClickListenerWithBlocking
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

/**
 * Vlog 공유 버튼 View
 */
class VlogShareButton @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attributes, defStyleAttr), VlogViewerUi {
    /**
     * Set only by bind and cleared by unbind; while it is null, every tap returns early.
     */
    private var uiContext: VlogUiContext? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attributes,
            R.styleable.VlogShareButton
        )

        typedArray.getDrawable(R.styleable.VlogShareButton_android_src)?.let {
            setImageDrawable(it)
        } ?: run {
            setImageResource(R.drawable.vlogviewer_selector_share)
        }

        // Recycled once the drawable has been read; the typed array is not used after this point.
        typedArray.recycle()
        setOnClickListenerWithBlocking {
            val isErrorOccurred = uiContext?.isErrorPageVisible
            // Taps are dropped when the view is unbound, when the error-page state is null, or
            // when its value is true.
            if (uiContext == null || isErrorOccurred == null || isErrorOccurred.value) return@setOnClickListenerWithBlocking

            uiContext?.let { ui ->
                if (ui.isOtherActionDoing) return@setOnClickListenerWithBlocking
                ui.clickTimeOtherBtn = System.currentTimeMillis()

                // 로그 클릭 이벤트 전송
                VlogViewerNClicks.send(
                    "vflo.share"
                )
                VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_share")

                ui.uiEventDispatcher?.onClick(
                    it,
                    -1006
                )
            }
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }
}
