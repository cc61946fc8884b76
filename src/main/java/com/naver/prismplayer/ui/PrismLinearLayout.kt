/*
 * A LinearLayout that adds no members but also implements OverlayContainer, so it fits wherever an
 * OverlayContainer is expected.
 */
package com.naver.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class PrismLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OverlayContainer
