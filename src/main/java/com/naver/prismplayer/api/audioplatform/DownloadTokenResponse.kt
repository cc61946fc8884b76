/*
 * Carries a nullable token result and a nullable message, so either may be missing.
 */
package com.naver.prismplayer.api.audioplatform

data class DownloadTokenResponse(
        val result: DownloadTokenResult?,

        val message: String?
)
