/*
 * A RelativeLayout that adds no members but also implements OverlayContainer, so it fits wherever
 * an OverlayContainer is expected.
 */
package com.naver.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class PrismRelativeLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), OverlayContainer
