package com.naver.prismplayer.player.traffic

import android.os.Handler
import bandwidth.BandwidthMeter

internal class ListenerEntry(val handler: Handler,
                             val listener: BandwidthMeter.EventListener) {
    /**
     * Set only through cancel; once true it never returns to false.
     */
    var cancelled: Boolean = false
        private set

    fun cancel() {
        cancelled = true
    }
}
