package com.naver.prismplayer.player

import java.util.concurrent.TimeUnit

//==============================================
// Workarounds
//==============================================
val workaroundDisabled = false

val workaroundEnabled = true

/**
 * Evaluated once, on first access, and the value is always false.
 */
val WORKAROUND_CANT_HLS by lazy {
    false
}

val workaroundAlways = true

// True when not busy and the position lies within the first minute
val WORKAROUND_BUSY_POSITION_SYNC = { busy: Boolean, position: Long ->
    !busy &&
            (position > 0) && (position <= TimeUnit.MINUTES.toMillis(1))
}

val workaroundSupported = true
