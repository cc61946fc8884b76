package com.naver.prismplayer.utils

/**
 * A running task or a subscription that its owner can stop.
 */
interface Cancelable {
    fun cancel()
}
