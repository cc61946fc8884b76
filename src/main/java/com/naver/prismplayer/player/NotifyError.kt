/*
 * Reports the PrismPlayerException captured at construction to each listener it is applied to,
 * through onError.
 */
package com.naver.prismplayer.player

internal class NotifyError(
    private val error: PrismPlayerException
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onError(error)
    }
}
