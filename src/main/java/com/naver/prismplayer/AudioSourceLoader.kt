/*
 * Turns an AudioCloudSource into playable Media by one of two request paths, chosen by whether the
 * source carries cloud parameters. With parameters, a token is requested and a token-based source
 * is handed to AudioTokenSourceLoader. Without them, the legacy path fetches an audio manifest
 * and, when asked, a saved history position, then converts the result to Media. Any other source
 * type is returned as unsupported.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.api.audioplatform.DrmAudioPlayParams
import com.naver.prismplayer.api.audioplatform.loadMedia
import com.naver.prismplayer.api.headerOf
import com.naver.prismplayer.api.requestAudioHistoryPositionMs
import com.naver.prismplayer.api.requestAudioManifest
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.utils.Footprint
import com.naver.prismplayer.utils.flatMapOnMain
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@Suppress("DEPRECATION")
class AudioSourceLoader : MediaLoader {
    companion object {
        private const val TAG = "AudioSourceLoader"
    }

    /**
     * Token path: load sends sources here only when cloudParams is non-null, which the token
     * request needs. The source's fields are copied with the token onto a new AudioPlatformSource,
     * and AudioTokenSourceLoader loads it with the same parameter.
     */
    private fun loadWithToken(audioSource: AudioCloudSource, param: MediaLoader.Parameter): Single<Media> {
        return AudioCloud2
            .requestToken(audioSource.id, audioSource.cloudParams!!, audioSource.apiStage)
            .flatMap { token ->
                val drmParams = audioSource.cloudParams as? DrmAudioPlayParams
                val tokenSource = AudioPlatformSource(
                    id = audioSource.id,
                    partnerKey = audioSource.partnerKey,
                    token = token,
                    title = audioSource.title,
                    description = audioSource.description,
                    coverUrl = audioSource.coverUrl,
                    historyParams = audioSource.playHistoryParams,
                    listener = audioSource.cloudInfo,
                    apiStage = audioSource.apiStage,
                    bitrate = audioSource.revision,
                    drmSystem = drmParams?.drmType
                )
            AudioTokenSourceLoader().load(tokenSource, param)
        }
    }

    @Deprecated(message = "AudioCloud 2.0 사용.")
    private fun loadLegacy(audioSource: AudioCloudSource, param: MediaLoader.Parameter): Single<Media> {
        val apiHeaders = headerOf(audioSource.partnerKey)
        val apiOption = AudioInfoUri.uriOf(audioSource.apiStage)

        // The manifest request runs on the io scheduler. A manifest with a null result fails the
        // Single with an invalidResponse error; otherwise the info is paired with the source's own
        // initial position.
        val singleAudioInfo = requestAudioManifest(
            audioSource.id, apiOption.sourceUri, apiOption.hmacValue, audioSource.partnerKey,
            audioSource.drmToken, audioSource.cloudInfo?.extra, apiHeaders
        ).map { manifest ->
            val info = manifest.result
            if (info == null) {
                throw ErrorCode.TrackCodes.invalidResponse.toException(
                    "'AudioInfo' must not be null. ${manifest.message}"
                )
            }
            info to audioSource.initialPosition
        }
            .subscribeOn(Schedulers.io())

        // The source's initial position is kept unless history params exist, startBySyncPosition
        // is true and initialPosition is 0 or less. For example, initialPosition 0 with sync
        // enabled fetches the saved position, while initialPosition 5000 keeps 5000.
        val singleStartPoint = if (audioSource.playHistoryParams == null
            || audioSource.playHistoryParams?.startBySyncPosition != true
            || audioSource.initialPosition > 0
        ) {
            singleAudioInfo
        } else {
            val params = audioSource.playHistoryParams!!
            val singleStartPoint = requestAudioHistoryPositionMs(
                apiOption.sourceUri, apiOption.hmacValue,
                params.contentsId, audioSource.playHistoryParams?.playHistoryId
            )
                .subscribeOn(Schedulers.io())

            // Both requests run on io and are zipped, so a failure of either fails the load; the
            // fetched history position replaces the paired initial position.
            singleAudioInfo.zipWith(singleStartPoint) { (info, _), startPositionMs ->
                info to startPositionMs
            }
        }

        // Media is built from the info and the chosen position, and flatMapOnMain then continues
        // on main. The footprint timer starts before the conversion and ends only on success.
        return singleStartPoint
            .map { (audioInfo, initialPositionMs) ->
                Footprint.PLAYBACK_START_TIME.beginAt("`AudioSource` to `Media`")

                Logger.error(
                    TAG,
                    "load : audioInfo = " + audioInfo + " initialPositionMs = " + initialPositionMs
                )
                audioInfo.loadMedia(
                    source = audioSource, hmacUri = apiOption, initialPositionMs = initialPositionMs
                )
            }
            .flatMapOnMain()
            .doOnSuccess {
                Footprint.PLAYBACK_START_TIME.endAt("`AudioSource` to `Media`")
            }
    }

    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        if (source !is AudioCloudSource) {
            return MediaLoader.unsupportedOperation()
        }

        // A null cloudParams selects the legacy manifest path; any other value selects the token
        // path.
        return when (source.cloudParams) {
            null -> loadLegacy(source, param)
            else -> loadWithToken(source, param)
        }
    }
}
