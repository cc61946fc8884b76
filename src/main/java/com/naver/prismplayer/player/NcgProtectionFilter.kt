package com.naver.prismplayer.player

import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.StreamSource

/**
 * A stream whose contentProtections is null counts as unprotected and is rejected.
 */
internal object NcgProtectionFilter : (StreamSource) -> Boolean {
    // True only when the stream declares at least one NCG content protection.
    override fun invoke(stream: StreamSource): Boolean =
        stream.contentProtections?.any { it.protectionSystem == ProtectionSystem.NCG } ?: false
}
