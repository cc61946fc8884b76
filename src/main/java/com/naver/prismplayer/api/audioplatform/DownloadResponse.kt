/*
 * Wraps a nullable result, so callers must handle a missing result.
 */
package com.naver.prismplayer.api.audioplatform

data class DownloadResponse(
        val result: Result?
)
