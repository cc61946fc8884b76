package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.toException
import org.xmlpull.v1.XmlPullParserException

/**
 * Run mpd parsing failure is always TrackParserExceptions
 */
private inline fun <R> runThrowing(block: () -> R): R = try {
    block()
} catch (e: Throwable) {
    // A PrismPlayerException is rethrown unchanged, so nested calls never wrap it twice. Any other
    // Throwable, including Errors, maps to unknownParseError.
    throw (e as? PrismPlayerException) ?: when (e) {
        is XmlPullParserException ->
            ErrorCode.TrackCodes.Dash.invalidXml.toException(e.message, e)
        else ->
            ErrorCode.TrackCodes.Dash.unspecified.toException(e.message, e)
    }
}
