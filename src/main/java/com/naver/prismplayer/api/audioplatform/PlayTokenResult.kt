/*
 * Pairs an audio ID with the play token issued for it.
 */
package com.naver.prismplayer.api.audioplatform

data class PlayTokenResult(
        val audioId: String,
        val playToken: String
)
