/*
 * Error mapper for a Maybe chain that re-signals the received throwable as a Maybe error.
 */
package com.naver.chatting.library.engine

import io.reactivex.Maybe
import io.reactivex.MaybeSource

object InsertPushMessageError: (Throwable?) -> MaybeSource<out Boolean> {
    override fun invoke(e: Throwable?): MaybeSource<out Boolean> {
        return Maybe.error(e)
    }

}
