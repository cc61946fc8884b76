/*
 * A plain view that listens to player events. It fades itself in when the ad-break notice event
 * arrives, and it leaves the layout as soon as the first video frame is rendered.
 */
package com.naver.prismplayer.ui.component.advertise

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.videoadvertise.AdEvent
import kotlin.jvm.JvmOverloads

open class AdNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), EventListener {

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            // The animator is set up inside also before start is called, so the view turns VISIBLE
            // at alpha 0 and then rises to full opacity over fadeDurationMillis, which is three
            // seconds.
            AdEvent.AdEventType.HIDE_AD_BREAK_NOTICE -> ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f)
                ?.also {
                    visibility = View.VISIBLE
                    it.duration = fadeDurationMillis
                }
                ?.start()
            else -> {
            }
        }
    }

    override fun onRenderedFirstFrame() {
        visibility = View.GONE
    }

    companion object {
        const val fadeDurationMillis = 3000L
    }
}
