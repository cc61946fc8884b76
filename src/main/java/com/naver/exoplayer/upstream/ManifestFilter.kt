package com.naver.exoplayer.upstream

/**
 * Rewrites a manifest (e.g. an HLS playlist's text) before the player parses it.
 */
fun interface ManifestFilter<T> {
    fun strip(data: T): T
}

/**
 * Turns a key (e.g. a URI) into another (e.g. the cache key of that URI).
 */
fun interface KeyResolver<T, R> {
    fun resolve(key: T): R
}
