package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.utils.HmacUri

/**
 * The host of the live playback API. It comes from the native library, which is absent here, so
 * the host is empty; the HMAC keys are [HmacKey]'s.
 */
internal object LivePlaybackUri {
    fun uriOf(apiStage: MediaApi.Stage): HmacUri =
        HmacUri(Uri.EMPTY) { if (apiStage == MediaApi.Stage.DEVELOPMENT) HmacKey.DEV else HmacKey.REAL }
}

/** The detail's endpoint with its HMAC key, as the live status and watching APIs are called. */
fun MediaApi.Detail.toHmacUri(): HmacUri = HmacUri(uri, hmac)
