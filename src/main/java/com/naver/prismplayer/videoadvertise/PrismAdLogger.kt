/*
 * Adapts the ad library's Logger2 interface to the player's Logger. Each level forwards tag,
 * message and throwable unchanged, and the warning level maps to Logger.warn.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.logger.Logger
import app.logging3.Logger2

internal class PrismAdLogger : Logger2 {
    override fun logVerbose(tag: String, msg: String, throwable: Throwable?) {
        Logger.verbose(tag, msg, throwable)
    }

    override fun logDebug(tag: String, msg: String, throwable: Throwable?) {
        Logger.debug(tag, msg, throwable)
    }

    override fun logInfo(tag: String, msg: String, throwable: Throwable?) {
        Logger.info(tag, msg, throwable)
    }

    override fun logWarning(tag: String, msg: String, throwable: Throwable?) {
        Logger.warn(tag, msg, throwable)
    }

    override fun logError(tag: String, msg: String, throwable: Throwable?) {
        Logger.error(tag, msg, throwable)
    }
}
