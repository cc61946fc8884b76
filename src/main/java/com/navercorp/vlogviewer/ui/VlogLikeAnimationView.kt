/*
 * Plays a one-shot like animation each time the context's playLikeAnimation flag turns true, then
 * writes false back so the flag works as a trigger. The view is GONE after bind, visible while the
 * animation plays, and INVISIBLE when it ends.
 */
package com.navercorp.vlogviewer.ui

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent

internal class VlogLikeAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LottieAnimationView(context, attrs, defStyleAttr), VlogViewerUi,
    VlogVideoGestureDetector.VideoGestureListener {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.VlogLikeAnimationView).run {
            val fileName =
                getString(R.styleable.VlogLikeAnimationView_lottie_fileName)
                    ?: "lottie/LIKE/commonlike_dark_big.json"
            // The layout may name the animation file; otherwise a bundled asset path is used.
            setAnimation(fileName)
            recycle()

            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                // Hides the view when the animation finishes. Cancel and repeat leave visibility
                // alone.
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
        }
    }

    private fun play() {
        // A trigger that arrives during a running animation is dropped, not restarted.
        if (isAnimating) return
        visibility = VISIBLE

        // Rewinds so each play starts from the first frame.
        progress = 0f
        playAnimation()
    }

    override fun bind(uiContext: VlogUiContext) {
        uiContext.playLikeAnimation.subscribe { playLike ->
            if (playLike) {
                play()
                // Resets the flag so the same trigger can fire again later.
                uiContext.playLikeAnimation.value = false
            }
        }
        visibility = GONE
    }

    override fun unbind(uiContext: VlogUiContext) = Unit
}
