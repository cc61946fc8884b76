/*
 * Maps a MediaApi stage to an HmacUri whose base URI comes from NativeSupport.getKey with a
 * per-stage index, parsed by parseUriOrEmpty. Development uses HmacKey.DEV, while candidate and
 * release use HmacKey.REAL. Each HmacUri is built lazily when its stage is first requested, then
 * reused.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.parseUriOrEmpty

internal object AudioInfoUri {
    private val DEV by lazy { HmacUri(parseUriOrEmpty(NativeSupport.getKey(PrismPlayer.requireInstance().application, 59))) { HmacKey.DEV } }
    private val STAGE by lazy { HmacUri(parseUriOrEmpty(NativeSupport.getKey(PrismPlayer.requireInstance().application, 60))) { HmacKey.REAL } }
    private val REAL by lazy { HmacUri(parseUriOrEmpty(NativeSupport.getKey(PrismPlayer.requireInstance().application, 61))) { HmacKey.REAL } }

    internal fun uriOf(apiStage: MediaApi.Stage) = when (apiStage) {
        MediaApi.Stage.DEVELOPMENT -> DEV
        MediaApi.Stage.CANDIDATE -> STAGE
        MediaApi.Stage.RELEASE -> REAL
    }
}
