/*
 * Source carrying already-built media plus a hint that PostProcessingLoader dispatches on.
 */
package com.naver.prismplayer

class PostProcessingSource(
    id: String,
    val media: Media,
    val hint: String
) : MediaSource3(id) {
    companion object {
        const val DVA_META_HINT = "hint.dva.meta"
    }
}
