package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.MediaApi

/**
 * The QoE policy API's host. It comes from the native library, which is absent here, so it is
 * empty; the mock policies' report URLs are empty too.
 */
internal object QoePolicyUri {
    const val MOCK_QUALITY = ""
    const val MOCK_ERROR = ""

    fun uriOf(apiStage: MediaApi.Stage): Uri = Uri.EMPTY
}
