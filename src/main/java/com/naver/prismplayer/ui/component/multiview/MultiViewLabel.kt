/*
 * Shows a brief caption when the multi-view layout changes: GRID fades in the grid label and fades
 * it out after 3000 ms, while LIST clears the text.
 */
package com.naver.prismplayer.ui.component.multiview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.util.setAlphaAnimated
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.listener.UiEventListener

open class MultiViewLabel : AppCompatTextView, UiEventListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMultiViewLayoutChanged(type: MultiViewLayout.Type) {
        text = when (type) {
            MultiViewLayout.Type.GRID -> context.getString(UiResources.Strings.gridLabel)
            MultiViewLayout.Type.LIST -> ""
        }
        // Starting from 0 means an empty LIST label is never visible, and a GRID label always
        // fades in from transparent.
        alpha = 0f
        if (text.isNotEmpty()) {
            setAlphaAnimated(1f)
            postDelayed({ setAlphaAnimated(0f) }, 3000)
        }
    }

}
