/*
 * A player button for more options that shows a configurable image. When tapped under the right
 * conditions, it logs an analytics event and passes itself to the bound context's event dispatcher
 * with code -1000. It keeps a reference to the context only between bind and unbind.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.extension.setOnClickListenerWithBlocking
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

class VlogMoreOptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), VlogViewerUi {
    private var uiContext: VlogUiContext? = null

    init {
        // Falls back to the default more selector when the layout gives no android:src.
        context.obtainStyledAttributes(attrs, R.styleable.VlogMoreOptionButton).apply {
            getDrawable(R.styleable.VlogMoreOptionButton_android_src)?.let {
                setImageDrawable(it)
            } ?: setImageResource(R.drawable.vlogviewer_selector_more)
            recycle()
        }

        setOnClickListenerWithBlocking {
            // Both comparisons are false while no context is bound, so taps before bind or after
            // unbind do nothing.
            if (uiContext?.isOtherActionDoing?.not() == true && uiContext?.isErrorPageVisible?.value == false) {
                VlogViewerNClicks.send("vmore")
                VlogAnalytics.sendFirebaseCode(
                    "tap",
                    "view_player",
                    "player_more")

                // Records the click time before dispatching, in the same order as the like button.
                uiContext?.clickTimeOtherBtn = System.currentTimeMillis()
                uiContext?.uiEventDispatcher?.onClick(this, -1000)
            }
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }

    override fun initView(content: VlogConsumerContent) {
        super.initView(content)
    }

    override fun restoreView() {
        super.restoreView()
    }
}
