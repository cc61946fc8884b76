/*
 * Keeps only subtitles whose source has text, which MPDUtilMediaTextOf2 requires.
 */
package com.naver.prismplayer.api.playinfo.dash

internal object MPDUtilMediaTextOf1 : (Subtitle) -> Boolean {
    override fun invoke(it: Subtitle): Boolean {
        return it.source?.text != null
    }

}
