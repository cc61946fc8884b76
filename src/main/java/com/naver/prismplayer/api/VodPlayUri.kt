package com.naver.prismplayer.api

import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.utils.HmacUri

/**
 * The hosts of the VOD play API. Like the SDK's other API hosts they come from the native
 * library, which is absent here: no host is known, so [uriOf] gives null and the callers' own
 * fallback (an UnsupportedOperationException) stands. The HMAC keys are [HmacKey]'s.
 */
internal object VodPlayUri {
    fun uriOf(apiStage: MediaApi.Stage, api: Int, region: String? = null): HmacUri? = null

    fun hmacOf(apiStage: MediaApi.Stage): String =
        if (apiStage == MediaApi.Stage.DEVELOPMENT) HmacKey.DEV else HmacKey.REAL
}
