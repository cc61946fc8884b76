/*
 * Checks whether a media's region code names Japan, matching case-insensitively against a fixed
 * set, and reads the player's language.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.toLowerCaseUs

private val JAPANESE_CODES = setOf("ja", "jp", "japan", "japanese")

fun currentLanguage(): String? {
    // Any throwable from the player lookup yields null.
    return try {
        PrismPlayer.requireInstance().language
    } catch (e: Throwable) {
        null
    }
}

fun Media.isJapanese(): Boolean {
    return isJapaneseCode(mediaApi.region)
}

fun isJapaneseCode(code: String?): Boolean {
    return code?.toLowerCaseUs()?.let { JAPANESE_CODES.contains(it) } == true
}
