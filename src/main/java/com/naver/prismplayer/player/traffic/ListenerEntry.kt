/*
 * Pairs a bandwidth listener with the handler it is called on, plus a one-way cancelled flag set
 * by cancel().
 */
package com.naver.prismplayer.player.traffic

import android.os.Handler
import androidx.media3.exoplayer.upstream.BandwidthMeter

internal class ListenerEntry(val handler: Handler,
                             val listener: BandwidthMeter.EventListener) {
    var cancelled: Boolean = false
        private set

    fun cancel() {
        cancelled = true
    }
}
