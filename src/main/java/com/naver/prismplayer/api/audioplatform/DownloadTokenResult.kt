/*
 * Holds a list of DownloadToken entries, each pairing an audio id with a token.
 */
package com.naver.prismplayer.api.audioplatform

data class DownloadTokenResult(
        val downloadTokens: List<DownloadToken>
)
