/*
 * Wraps another MediaLoader so that a partner media source is loaded by the base loader and then
 * given a start position and an audio-cloud media API. The start position comes from the source,
 * or from a remote play-history lookup when history sync is requested and no position is set. The
 * position and the base load result are zipped into one Media.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.audioplatform.audioCloudMediaApiOf
import com.naver.prismplayer.api.requestAudioHistoryPositionMs
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Footprint
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

internal class AudioAnalyticsLoader(@JvmField val baseLoader: MediaLoader) : MediaLoader {
    companion object {
        const val TAG = "AudioAnalyticsSource"
    }

    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {

        // 오디오 클라우드를 단독으로 사용해야 할 경우 CloudInfo 구성을 위한 오디오 클라우드 소스가 아니다.
        if (source !is PartnerMediaSource) {
            // Any other source type fails at once with an invalid-parameter Single. Audio platform
            // and audio cloud base sources are also rejected, and the message tells callers to use
            // those sources directly.
            return MediaLoader.invalidParameter("Only 'AudioAnalyticsSource' is supported.")
        } else if (source.baseSource is AudioPlatformSource || source.baseSource is AudioCloudSource) {
            return MediaLoader.invalidParameter("Use '${source.baseSource::class.java.simpleName}' directly without delegate.")
        }
        val uri = AudioInfoUri.uriOf(source.apiStage)
        // History is fetched only when startBySyncPosition is true and initialPosition is zero or
        // negative. For example, an initialPosition of 0 triggers the request on the io scheduler,
        // while 15000 is used as it is.
        val positionResolver = if (source.playHistoryParams != null && source.playHistoryParams?.startBySyncPosition == true) {
            // Start by Sync Position
            if (source.initialPosition <= 0) {
                // Sync Position 으로 동기화 설정이 되었고, Position값이 기존재 하지 않을 경우 요청한다.
                requestAudioHistoryPositionMs(uri.sourceUri, uri.hmacValue, source.playHistoryParams!!.contentsId, source.playHistoryParams!!.playHistoryId).subscribeOn(Schedulers.io())
            } else {
                // Sync Position 으로 설정은 되어있으나 이미 Position 값이 존재할 때는 기존 값을 사용한다.
                Single.just(source.initialPosition)
            }
        } else {
            // 일반적인 start Position 방식을 사용
            Single.just(source.initialPosition)
        }
        // The playback-start footprint begins here, before the zipped Singles are subscribed.
        Footprint.PLAYBACK_START_TIME.beginAt("`AudioAnalyticsSource` to `Media`")
        // zip emits only after both Singles succeed, so an error from either the history request
        // or the base load fails the whole result.
        return Single.zip(positionResolver, baseLoader.load(source.baseSource, param),
            BiFunction { initialPositionMs: Long, media: Media ->
                Logger.error(TAG, "load : initialPositionMs = $initialPositionMs")
                // The base media is rebuilt through its builder. The copy gets the resolved
                // position and a media API built from the source's uri, partner key, history
                // params, analytics params and stage.
                media.toBuilder()
                    .setInitialPositionMs(initialPositionMs)
                    .setMediaApi(
                        audioCloudMediaApiOf(
                            uri,
                            source.partnerKey,
                            source.playHistoryParams,
                            source.analyticsParam,
                            source.apiStage
                        )
                    )
                    .build()
            })
    }
}
