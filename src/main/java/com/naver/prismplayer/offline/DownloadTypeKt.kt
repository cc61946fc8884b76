/*
 * Chooses a DownloadType for a stream. A content protection system that maps to a type takes
 * priority; otherwise the stream protocol decides.
 */
package com.naver.prismplayer.offline

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.StreamSource

/**
 * If contentProtections is non-null but has no SECURE_VOD or NCG entry, the type falls back to the
 * protocol.
 */
fun StreamSource.resolveDownloadType(): DownloadType =
    contentProtections?.let { fromProtections(it) } ?: protocol.toDownloadType()

fun MediaStreamProtocol.toDownloadType(): DownloadType = when (this) {
    MediaStreamProtocol.FILE, MediaStreamProtocol.PD -> DownloadType.PROGRESSIVE
    MediaStreamProtocol.HLS -> DownloadType.HLS
    MediaStreamProtocol.DASH -> DownloadType.DASH
    // These protocols have no download type, so callers resolving such a stream get an exception.
    MediaStreamProtocol.SS, MediaStreamProtocol.UNKNOWN -> throw UnsupportedOperationException("MediaStreamProtocol.$this")
}

internal fun fromProtections(
    contentProtections: Collection<ContentProtection>
): DownloadType? {
    // Scans in collection order, and the first SECURE_VOD or NCG entry decides; an empty
    // collection gives null.
    return contentProtections.firstNotNullOfOrNull {
        when (it.protectionSystem) {
            ProtectionSystem.SECURE_VOD,
            -> DownloadType.SHLS
            ProtectionSystem.NCG,
            -> DownloadType.NCG
            else -> null
        }
    }
}
