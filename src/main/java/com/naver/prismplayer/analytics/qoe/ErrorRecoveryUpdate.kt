/*
 * Reports error recovery on an Event, always handing it a PrismPlayerException.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayerException
import kotlin.jvm.functions.Function1

/**
 * 에러 복구를 [Event]에 적용합니다.
 */
internal class ErrorRecoveryUpdate(private val throwable: Throwable) : Function1<Event, Unit> {
    /**
     * A PrismPlayerException passes through unchanged; any other throwable is wrapped with
     * createForPlayback first.
     */
    override fun invoke(event: Event): Unit = event.errorRecovery(
        (throwable as? PrismPlayerException) ?: PrismPlayerException.createForPlayback(throwable)
    )
}

internal fun Event.applyErrorRecovery(throwable: Throwable) = ErrorRecoveryUpdate(throwable).invoke(this)
