/*
 * Pairs one audio id with its download token string, both non-null.
 */
package com.naver.prismplayer.api.audioplatform

data class DownloadToken(
        val audioId: String,
        val downloadToken: String
)
