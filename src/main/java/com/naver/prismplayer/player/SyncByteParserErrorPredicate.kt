/*
 * Matches a ParserException whose message contains the exact text "sync byte"; a null message
 * counts as no match.
 */
package com.naver.prismplayer.player

import androidx.media3.common.ParserException

/** Sync byte 관련 ParserException 인지 확인. */
internal object SyncByteParserErrorPredicate : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean {
        return it is ParserException && (it.message?.contains("sync byte") == true)
    }
}
