/*
 * Treats any params object that also implements RetryPolicy as a download request.
 */
@file:JvmName("AudioCloudParamsKt")

package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.offline.RetryPolicy

internal val AudioCloudParams.isDownloadParams: Boolean
    get() = this is RetryPolicy
