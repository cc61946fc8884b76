/*
 * Writes an IndentingDumper's text to the error log under the AUDIO_DUMP tag, as a callable
 * object.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.exocompat.IndentingDumper

internal object AudioDumpLogger : (IndentingDumper) -> Unit {
    override fun invoke(dump: IndentingDumper) {
        Logger.error("AUDIO_DUMP", dump.toString())
    }
}
