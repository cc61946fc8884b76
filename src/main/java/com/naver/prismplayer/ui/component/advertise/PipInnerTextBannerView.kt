/*
 * Inner text banner that, after a configuration change, calls preempt again 300 ms later, but only
 * while it is preempted, in the OPENED state and visible.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View

class PipInnerTextBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : InnerTextBannerAdView(context, attrs, defStyleAttr) {
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        if (preempted && state == TextAdState.OPENED && visibility == View.VISIBLE) {
            postDelayed({ preempt() }, 300L)
        }
    }

}
