package com.naver.prismplayer.video

/**
 * Replace old sprites with copies of the given ones
 */
fun MutableList<GlRenderView.GlObject>.replaceSprites(glVideoSprites: List<GlRenderView.GlObject>) {
    // If glVideoSprites is this same list, clear empties it first and nothing is added.
    clear()
    addAll(glVideoSprites.map { it.copy() })
}

/**
 * Check if flags are set
 */
infix fun Int.hasFlag(flag: Int) = testFlag(flag)

/**
 * Check if flags are set
 */
fun Int.testFlag(flag: Int) = (this and flag) > 0
