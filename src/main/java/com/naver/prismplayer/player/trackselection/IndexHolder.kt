/*
 * Keeps a mutable index whose getter and setter synchronize on the holder.
 */
package com.naver.prismplayer.player.trackselection

class IndexHolder(
    @get:Synchronized
    @set:Synchronized
    var index: Int = 0
) : IndexProvider {
    override fun get(): Int = index
}
