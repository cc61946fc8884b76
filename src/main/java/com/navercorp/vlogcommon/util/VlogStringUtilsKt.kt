/*
 * Text helpers for formatting counts, spotting middle-dot characters, shortening strings, removing
 * typed newlines and stripping search-highlight em tags from text.
 */
package com.navercorp.vlogcommon.util

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import java.text.NumberFormat

/**
 * These equal the lengths of startTag and endTag below and feed the position arithmetic.
 */
private const val startTagLength = 17
private const val endTagLength = 5

private const val startTag = "<em class=\"srch\">"
private const val endTag = "</em>"

fun Int.toNumberFormat(): String {
    val numberFormat = NumberFormat.getInstance()
    return numberFormat.format(this)
}

fun Char.isCheonjiinMiddleDot(): Boolean {
    return this == '\u00B7' || this == '\u318D' || this == '\u2025'
}

fun String.replaceSpaceToNoBreakSpaceChar(): String {
    return this.replace(" ", "\u00A0")
}

fun getEllipsizedString(text: String?, limit: Int): String {
    if (text == null) return ""
    return if (text.length > limit) {
        // Keeps limit - 1 characters before the dots, so with limit 5, "abcdefg" becomes
        // "abcd...", seven characters long.
        TextUtils.concat(text.substring(0, limit - 1), "...").toString()
    } else {
        text
    }
}

fun isEnterKey(s: Editable): Boolean {
    // Removes at most one newline per call, checking the end first, then the start, then the first
    // inner occurrence. It edits the Editable in place and reports whether one was removed.
    return if (s.toString().endsWith("\n")) {
        s.delete(s.length - 1, s.length)
        true
    } else if (s.toString().startsWith("\n")) {
        s.delete(0, 1)
        true
    } else if (s.toString().indexOf("\n") >= 1) {
        val position = s.toString().indexOf("\n")
        s.delete(position, position + 1)
        true
    } else {
        false
    }
}

fun isUrlPattern(url: String): Boolean {
    return UrlFormatChecker.isUrl(url)
}

/**
 *   검색어 매칭 태그(<em class="srch">, </em>)를 모두 제거한 텍스트를 반환
 */
fun convertHighlightText(text: String?): Spannable {
    if (text.isNullOrBlank()) return SpannableString("")
    val emPosition = mutableListOf<Pair<Int, Int>>() // stage1: 삭제되는 자식 태그 포지션

    var endEmPos = 0
    while (true) {
        val startEmPos = text.indexOf(startTag, endEmPos)
        // The end tag is searched from the start tag's index, so each opening tag pairs with the
        // next closing tag. A missing tag on either side ends the loop.
        endEmPos = text.indexOf(endTag, startEmPos)
        if (startEmPos == -1 || endEmPos == -1) break

        if (emPosition.size == 0) {
            emPosition.add(startEmPos to endEmPos - startTagLength)
        } else {
            val mustDeletedStartEmPos =
                startEmPos - (startTagLength + endTagLength) * emPosition.size
            val mustDeletedEndEmPos =
                endEmPos - endTagLength * emPosition.size - (startTagLength) * (emPosition.size + 1)
            emPosition.add(
                mustDeletedStartEmPos to mustDeletedEndEmPos,
            )
        }
    }

    return if (emPosition.isEmpty()) {
        SpannableString(text)
    } else {
        // Once any pair was found, every start and end tag is removed, unpaired ones included.
        // Text with no complete pair is returned with its tags intact.
        val filteredReplace =
            text.replace(startTag, "")
                .replace(endTag, "")

        SpannableString.valueOf(SpannableStringBuilder(filteredReplace))
    }
}
