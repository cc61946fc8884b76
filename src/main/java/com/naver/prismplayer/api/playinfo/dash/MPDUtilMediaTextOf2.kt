/*
 * Turns a subtitle and its index into a MediaText with the id "text_<i>", a uri parsed from the
 * source text, and locale fields looked up through LocaleCompat. The subtitle's source text must
 * not be null; MPDUtilMediaTextOf1 filters for that.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.MediaText
import com.naver.prismplayer.utils.LocaleCompat
import com.naver.prismplayer.utils.parseTrimmedUri

internal object MPDUtilMediaTextOf2 : (Int, Subtitle) -> MediaText {

    override fun invoke(i: Int, subtitle: Subtitle): MediaText = toMediaText(i, subtitle)

    fun toMediaText(i: Int, subtitle: Subtitle): MediaText {
        val langString = subtitle.lang
        // "ko-KR" looks up language "ko" with country "KR"; any parts after the second are
        // ignored.
        val locale = if (langString != null && langString.contains('-')) {
            val list = langString.split('-')
            LocaleCompat.find(list[0], list[1])
        } else {
            LocaleCompat.find(langString)
        }
        return MediaText(
            id = "text_${i}",
            uri = subtitle.source!!.text!!.parseTrimmedUri(),
            language = locale?.locale?.language,
            country = locale?.locale?.country,
            locale = locale?.locale?.toString(),
            displayName = locale?.displayName,
            type = subtitle.creator?.type,
            fanName = subtitle.creator?.name,
            subLabel = locale?.variantName,
        )
    }

}
