/*
 * Carries a message and a nullable result, so callers must check result before reading the token.
 */
package com.naver.prismplayer.api.audioplatform

data class PlayTokenResponse(
        val message: String,
        val result: PlayTokenResult?
)
