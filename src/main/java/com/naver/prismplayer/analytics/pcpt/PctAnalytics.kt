/*
 * Combines play-count and play-time analytics into one composite listener; both get the same
 * context and service id, which defaults to the running player's service id.
 */
package com.naver.prismplayer.analytics.pcpt

import android.content.Context
import com.naver.prismplayer.analytics.CompositeAnalyticsListener
import com.naver.prismplayer.player.PrismPlayer
import kotlin.jvm.JvmOverloads

class PctAnalytics @JvmOverloads constructor(
    context: Context,
    sid: Int = PrismPlayer.requireInstance().serviceId
) :
    CompositeAnalyticsListener(
        listOf(
            PlayCountAnalytics(context, sid),
            PlayTimeAnalytics(context, sid)
        )
    )
