/*
 * Turns any throwable into a failed Single holding a PrismPlayerException: other errors are
 * wrapped for playback, and existing ones pass through unwrapped.
 */
package com.naver.prismplayer.upnp

import com.naver.prismplayer.player.PrismPlayerException
import io.reactivex.Single

fun <T : Any> Throwable.toErrorObservable(): Single<T> {
    return if (this is PrismPlayerException) {
        Single.error(this)
    } else {
        Single.error(PrismPlayerException.createForPlayback(this))
    }
}

fun Throwable.toErrorSingle(): Single<*> {
    return toErrorObservable<Any>()
}
