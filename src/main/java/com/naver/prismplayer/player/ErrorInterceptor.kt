package com.naver.prismplayer.player

import androidx.media3.exoplayer.ExoPlaybackException

fun Throwable.containsMatch(predicate: (Throwable) -> Boolean): Boolean {
    return findCauseMatching(predicate) != null
}

/**
 * The receiver itself is tested first, then each cause in turn.
 */
fun Throwable.findCauseMatching(predicate: (Throwable) -> Boolean): Throwable? {
    var current: Throwable? = this
    while (current != null) {
        if (predicate(current)) {
            return current
        }
        current = current.cause
    }
    return null
}

/**
 * Walks the cause chain and returns the first non-null result, or null if every throwable maps to
 * null.
 */
fun <R> Throwable.mapFirstNonNull(block: (Throwable) -> R?): R? {
    val result = block(this)
    if (result != null) {
        return result
    }
    return cause?.mapFirstNonNull(block)
}

/**
 * With x of -1 any ExoPlaybackException matches; otherwise q4 must equal x.
 */
fun Throwable.getExoPlayerException(x: Int = -1): ExoPlaybackException? {
    return mapFirstNonNull { cause ->
        if (cause is ExoPlaybackException && (x == -1 || cause.q4 == x)) {
            cause
        } else {
            null
        }
    }
}

fun Throwable.getRootCause(): Throwable {
    var current = this
    while (current.cause != null) {
        current = current.cause!!
    }
    return current
}

fun Throwable.getCauseChain(): List<Throwable> {
    val chain = mutableListOf<Throwable>()
    var current: Throwable? = this
    while (current != null) {
        chain.add(current)
        current = current.cause
    }
    return chain
}
