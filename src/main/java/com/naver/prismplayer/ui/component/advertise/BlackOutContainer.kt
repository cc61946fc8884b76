/*
 * Declares an empty frame layout type for black-out content in the advertise component.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class BlackOutContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
