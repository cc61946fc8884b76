/*
 * Turns an AudioPlatformSource token into a playable Media. load parses the token into an
 * AudioManifest2 and turns parse failures or a missing manifest or audio info into error Singles.
 * It then fills the source's analytics listener from resolveParams. It picks the start position
 * either from the source or, for history-synced starts, from a remote request run on the io
 * scheduler, and builds the Media once that position arrives. Everything before the final map runs
 * when load is called; only createMedia waits for subscription.
 */
package com.naver.prismplayer

import com.google.gson.JsonSyntaxException
import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.requestAudioHistoryPositionMs
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.api.audioplatform.AudioInfo2
import com.naver.prismplayer.api.audioplatform.AudioManifest2
import com.naver.prismplayer.api.audioplatform.loadMedia
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.player.toErrorResult
import com.naver.prismplayer.utils.Footprint
import com.naver.prismplayer.utils.HmacUri
import io.reactivex.Single

class AudioTokenSourceLoader : MediaLoader {

    companion object {
        const val TAG = "AudioTokenSourceLoader"
        /**
         * Negative start positions are clamped to 0, so a history answer of -1 starts playback at
         * 0. The cast holds because load has already checked the source type.
         */
        private fun createMedia(manifest: AudioManifest2, source: MediaSource3, hmacUri: HmacUri, initialPositionMs: Long): Media {
            Logger.error(TAG, "load : manifest = $manifest initialPositionMs = $initialPositionMs")
            return manifest.loadMedia(source as AudioPlatformSource, hmacUri, initialPositionMs.coerceAtLeast(0L))
        }
    }

    data class Params(
        val audioId: String,
        val cpContentId: String,
        val cpNo: String,
        val region: String,
    )

    /**
     * Each field takes the analytics value when it is non-empty, else falls back to the manifest
     * info, else ends as an empty string; e.g. analytics audioId "" with info audioId "a1" gives
     * "a1". cpNo from info goes through toString, so a null stays empty.
     */
    fun resolveParams(analyticsParam: AudioAnalyticsParam?, info: AudioInfo2): Params = Params(
        audioId = if (analyticsParam?.audioId.isNullOrEmpty()) {
            info.audioId.orEmpty()
        } else {
            analyticsParam?.audioId.orEmpty()
        },
        cpContentId = if (analyticsParam?.cpContentId.isNullOrEmpty()) {
            info.cpContentId.orEmpty()
        } else {
            analyticsParam?.cpContentId.orEmpty()
        },
        cpNo = if (analyticsParam?.cpNo.isNullOrEmpty()) {
            info.cpNo?.toString().orEmpty()
        } else {
            analyticsParam?.cpNo.orEmpty()
        },
        region = if (analyticsParam?.region.isNullOrEmpty()) {
            info.region.orEmpty()
        } else {
            analyticsParam?.region.orEmpty()
        }
    )

    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        if (source !is AudioPlatformSource) return MediaLoader.invalidParameter()

        val manifest = try {
            AudioCloud2.parseToken(source.token)
                    ?: return ErrorCode.TrackCodes.invalidResponse
                            .toException("'AudioManifest2' must not be null.")
                            .toErrorResult()
        } catch (e: Exception) {

            // Player exceptions keep their own code. JSON syntax errors get the text jsonSyntax
            // code, and anything else becomes unspecified, with the original exception kept as
            // cause.
            return if (e is PrismPlayerException) {
                e.toErrorResult()
            } else {
                (if (e is JsonSyntaxException) {
                    ErrorCode.TrackCodes.Text.jsonSyntax
                } else {
                    ErrorCode.unspecified
                }).toException(cause = e).toErrorResult()
            }
        }

        val info = manifest.audioInfo ?: return ErrorCode.TrackCodes.invalidResponse
                .toException("'AudioInfo' must not be null.")
                .toErrorResult()

        source.listener.apply {
            resolveParams(source.listener, info).apply {
                // An existing listener is copied with the resolved fields so its other values
                // survive; with no listener a new one is created from those fields alone.
                source.listener = source.listener
                    ?.copy(audioId = audioId, cpContentId = cpContentId, cpNo = cpNo, region = region)
                    ?: AudioAnalyticsParam(audioId = audioId, cpContentId = cpContentId, cpNo = cpNo, region = region)
            }
        }

        // The same hmacUri both signs the history request and is handed on to loadMedia.
        val hmacUri = AudioInfoUri.uriOf(source.apiStage)

        val initialPositionSingle = let {
            // The history position is fetched only for a sync start whose own position is not
            // above 0; otherwise the source's position is used as is.
            if (source.historyParams?.startBySyncPosition == true && source.initialPosition <= 0L) {
                requestAudioHistoryPositionMs(
                        hmacUri.sourceUri,
                        hmacUri.hmacValue,
                        source.historyParams!!.contentsId,
                        source.historyParams?.playHistoryId
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            } else {
                Single.just(source.initialPosition)
            }
        }

        // Called eagerly, so the timing begins when load is called rather than when the returned
        // Single is subscribed.
        Footprint.PLAYBACK_START_TIME.beginAt("`AudioTokenSource` to `Media`")

        return initialPositionSingle.map { createMedia(manifest, source, hmacUri, it) }
    }
}
