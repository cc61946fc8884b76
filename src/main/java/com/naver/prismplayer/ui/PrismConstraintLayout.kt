/*
 * A ConstraintLayout that adds no members but also implements OverlayContainer, so it can be used
 * wherever an OverlayContainer is expected.
 */
package com.naver.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class PrismConstraintLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), OverlayContainer
