/*
 * Spins the image continuously around its own center, one full turn every 800 ms, while the view
 * is attached to a window. It starts the spin on attach and clears it on detach, and does neither
 * in the layout editor preview.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView

class RotatingImageView(context: Context, attributeSet: AttributeSet) : AppCompatImageView(context, attributeSet) {
    /**
     * Built on first attach and reused for later attaches.
     */
    private val loadingAnimation by lazy {
        RotateAnimation(
            0f, 360f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 800
            repeatCount = Animation.INFINITE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode.not()) startAnimation(loadingAnimation)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode.not()) clearAnimation()
    }
}
