/*
 * Wraps a Cancelable as a Runnable whose run() calls cancel() on it.
 */
package com.naver.prismplayer.utils

class CancelRunnable(private val cancelable: Cancelable) : Runnable {
    override fun run() {
        cancelable.cancel()
    }
}
