/*
 * Helpers that run a block yielding null on any Throwable and share one do-nothing Cancelable.
 */
package com.naver.prismplayer.utils

internal fun <R> runCatchingOrNull(block: () -> R): R? {
    return try {
        block()
    } catch (e: Throwable) {
        null
    }
}

internal fun getNoOpCancelable(): Cancelable = NO_OP_CANCELABLE

private val NO_OP_CANCELABLE = object : Cancelable {
    override fun cancel() = Unit
}
