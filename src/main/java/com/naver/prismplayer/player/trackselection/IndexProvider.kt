package com.naver.prismplayer.player.trackselection

/**
 * Hands out an index that its holder may change later.
 */
interface IndexProvider {
    fun get(): Int
}
