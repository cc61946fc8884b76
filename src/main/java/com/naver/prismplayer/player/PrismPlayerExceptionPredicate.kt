/*
 * Matches any throwable that is a PrismPlayerException or one of its subclasses.
 */
package com.naver.prismplayer.player

/**
 * [PrismPlayerException] 여부 확인.
 */
internal object PrismPlayerExceptionPredicate : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean {
        return it is PrismPlayerException
    }
}
