/*
 * Reports a progress snapshot to a listener. The position, duration and buffered position are
 * fixed at construction and passed in that argument order.
 */
package com.naver.prismplayer.player

internal class NotifyProgress(
    private val position: Long,
    private val duration: Long,
    private val bufferedPosition: Long
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onProgress(position, duration, bufferedPosition)
    }
}
