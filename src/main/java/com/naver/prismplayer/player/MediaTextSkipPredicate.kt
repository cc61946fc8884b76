/*
 * True for a text track that is embedded or has no URI.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaText

internal object MediaTextSkipPredicate : (MediaText) -> Boolean {
    override fun invoke(it: MediaText): Boolean {
        return it.embedded || it.uri == null
    }
}
