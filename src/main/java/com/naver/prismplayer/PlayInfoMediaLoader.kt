/*
 * Loads a PlayInfoMediaSource by dispatching on the runtime type of its playInfo payload. The
 * source's apiStage and sessionId are passed to whichever loading call is chosen.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.playinfo.dash.loadMedia
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD

/**
 * [PlayInfoMediaSource] 타입에 대해 로딩을 수행하는 [MediaLoader] 구현체.
 *
 * @see [MediaLoader]
 * @see [PlayInfoMediaSource]
 *
 */
class PlayInfoMediaLoader : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter) =
            if (source !is PlayInfoMediaSource) {
                MediaLoader.unsupportedOperation()
            } else {
                // A PlayInfo payload goes through toMediaObservable, with sessionId passed as the
                // language argument. An MPD goes through loadMedia. Any other payload yields the
                // unsupported-operation result.
                when (source.playInfo) {
                    is PlayInfo -> source.playInfo.toMediaObservable(apiStage = source.apiStage, language = source.sessionId)
                    is MPD -> source.playInfo.loadMedia(source.apiStage, source.sessionId)
                    else -> MediaLoader.unsupportedOperation("Unsupported PlayInfo Type")
                }
            }
}
