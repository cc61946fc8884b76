/*
 * Builds an ad-break layout whose only child is a 15sp white text view showing the ad-break string
 * from UiResources, and sets translateByOverlay to false for it.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources

class AdBreakTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdBreakLayout(context, attrs, defStyleAttr), UiContextListener, EventListener {
    init {

        val adBreakText = AppCompatTextView(context)
        adBreakText.textSize = 15f
        adBreakText.setTextColor(Color.WHITE)
        adBreakText.text = adBreakText.resources.getString(UiResources.Strings.ad_break_text)
        // Zero offset with radius 2 puts a soft shadow evenly around the glyphs, so the white text
        // stays readable over light video frames.
        adBreakText.setShadowLayer(2f, 0f, 0f, Color.parseColor("#80000000"))
        addView(adBreakText)
        translateByOverlay = false

    }

}
