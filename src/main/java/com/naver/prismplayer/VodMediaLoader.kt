/*
 * Loads Media for VideoRequest sources and rejects any other source type. With a session id it
 * calls one of two play requests, chosen by the retry count, and turns the response into Media.
 * Without a session id it asks the optional resolver for a new source and loads that source
 * recursively. With neither, it returns an invalid-parameter result. Footprint begin and end pairs
 * time the request and resolve steps.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.playinfo.dash.loadMedia
import com.naver.prismplayer.api.requestVodPlayApi3
import com.naver.prismplayer.api.requestVodPlayInfo
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.player.toErrorResult
import com.naver.prismplayer.utils.Footprint
import io.reactivex.Single

/**
 * inKeyLoader may be null; then a VideoRequest without a session id ends in the invalid-parameter
 * result.
 */
class VodMediaLoader @JvmOverloads constructor(
    private val inKeyLoader: MediaResolver? = null
) : MediaLoader {

    override fun load(
        source: MediaSource3,
        param: MediaLoader.Parameter
    ): Single<Media> {
        return if (source is VideoRequest) {
            // A non-null sessionId is passed as the second argument of whichever request runs.
            source.sessionId
                ?.let {
                    Footprint.PLAYBACK_START_TIME.beginAt("PlayInfoV3")
                    // A retryCount of exactly 3 selects requestVodPlayApi3 and loadMedia; any
                    // other count, such as 0 or 4, uses requestVodPlayInfo and the PlayInfo
                    // conversion. Both paths close the same PlayInfoV3 span.
                    if (source.retryCount == 3) {
                        requestVodPlayApi3(
                            source.id,
                            it,
                            source.bitrate,
                            null,
                            source.accessToken,
                            source.playbackKey,
                            source.streamId,
                            source.autoPlay,
                            source.language,
                            source.contentUrl,
                            source.isLive,
                            apiStage = source.apiStage
                        ).doOnSuccess {
                            Footprint.PLAYBACK_START_TIME.endAt("PlayInfoV3")
                        }.flatMap { playbackInfo ->
                            playbackInfo.loadMedia(source.apiStage, source.contentUrl)
                        }
                    } else {
                        // This path hands source.initialPosition to toMediaObservable, so a
                        // non-zero value rebuilds the media with that start position.
                        requestVodPlayInfo(
                            source.id,
                            it,
                            source.bitrate,
                            null,
                            source.accessToken,
                            source.playbackKey,
                            source.streamId,
                            source.autoPlay,
                            source.language,
                            source.contentUrl,
                            source.isLive,
                            apiStage = source.apiStage
                        ).doOnSuccess { Footprint.PLAYBACK_START_TIME.endAt("PlayInfoV3") }
                            .flatMap { playInfo ->
                                playInfo.toMediaObservable(
                                    initialPositionMs = source.initialPosition,
                                    apiStage = source.apiStage,
                                    language = source.contentUrl
                                )
                            }
                    }
                }
                ?: inKeyLoader?.let { // inKey가 없으면 inKeyLoader로 소스를 변환한 뒤 다시 로드
                    // The span opened here ends only when resolve succeeds; on failure, endAt is
                    // skipped.
                    Footprint.PLAYBACK_START_TIME.beginAt("`inKey`")
                    // Errors from resolve or from the nested load that are not
                    // PrismPlayerException are wrapped as ErrorCode.AdCodes.Load.unspecified, with
                    // the original error kept as the cause.
                    inKeyLoader
                        .resolve(source)
                        .flatMap { inKeySource ->
                            Footprint.PLAYBACK_START_TIME.endAt("`inKey`")
                            // Recursing lets a resolved source that has a session id take the
                            // request branch; a source that still lacks one goes through the
                            // resolver again.
                            load(inKeySource, param)
                        }
                        .onErrorResumeNext { throwable: Throwable ->
                            val exception =
                                if (throwable is PrismPlayerException) throwable else ErrorCode.AdCodes.Load.unspecified
                                    .toException(cause = throwable)
                            // The error is replaced, so the player exception is the error that is
                            // emitted.
                            exception.toErrorResult<Media>()
                        }
                }
                ?: MediaLoader.invalidParameter("Need `inKey`")
        } else {
            // Sources that are not VideoRequest get the unsupportedOperation result instead of an
            // exception thrown here.
            MediaLoader.unsupportedOperation()
        }
    }
}
