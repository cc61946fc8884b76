/*
 * Fetches a play or download token for an audio id from the stage's HMAC-signed endpoint, and
 * decodes a token string into an AudioManifest2. requestToken picks the mode from the params
 * object and builds the path and query from it. It then sends a GET with a forwarding header and
 * maps the JSON body to the token string. A response without a result turns into an error.
 */
package com.naver.prismplayer.api.audioplatform

import android.util.Base64
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.offline.DrmAudioDownloadParams
import com.naver.prismplayer.offline.PdAudioDownloadParams
import com.naver.prismplayer.utils.getLocalIpAddress
import io.reactivex.Single

object AudioCloud2 {
    internal const val NAME = "com.naver.audio2"

    /**
     * Uses the device's local IP address, and falls back to "localhost" when none is found.
     */
    private fun getHeaders() = mapOf("X-Forwarded-For" to (getLocalIpAddress() ?: "localhost"))

    /**
     * Returns null for any params type not listed, which requestToken reports as an
     * IllegalArgumentException inside the Single. For example, an HlsAudioPlayParams for id "a1"
     * in play mode yields "audiocplayogwapp/play/audio/a1/hls/token".
     */
    private fun getUriPath(params: AudioCloudParams, audioId: String, download: Boolean): String? {
        val root = if (download) "audiocdownogwapp" else "audiocplayogwapp"

        return when (params) {
            is PdAudioPlayParams -> "$root/play/audio/${audioId}/audio/token"
            is HlsAudioPlayParams -> "$root/play/audio/${audioId}/hls/token"
            is DrmAudioPlayParams -> "$root/play/audio/${audioId}/drm/token"

            is PdAudioDownloadParams -> "$root/download/audios/${audioId}/audio/token"
            is DrmAudioDownloadParams -> "$root/download/audios/${audioId}/drm/token"
            else -> null
        }
    }

    fun parseToken(encryptedJson: String): AudioManifest2? {
        // The input is URL-safe Base64; the decoded bytes are read as UTF-8 JSON and parsed into
        // the manifest.
        val base64Decoded = Base64.decode(encryptedJson.toByteArray(Charsets.UTF_8), Base64.URL_SAFE)
        return base64Decoded.toString(Charsets.UTF_8).parseJson()
    }

    /**
     * Request Token for given Id and Parameters.
     * If the request fails, the returned single emits an error.
     */
    fun requestToken(
        audioId: String,
        params: AudioCloudParams,
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
    ): Single<String> {
        // Download mode decides both the path root and which response shape the body is parsed as.
        val download = params.isDownloadParams
        val uriPath = getUriPath(params, audioId, download)
            ?: return Single.error(
                IllegalArgumentException("Failed to get uri path for '${params.javaClass.simpleName}'.")
            )
        val hmacUri = AudioInfoUri.uriOf(apiStage)
        val uri = hmacUri.sourceUri.buildUpon()
            .appendEncodedPath(uriPath)
            .encodedQuery(params.toQueryString())
            .build()

        return uri.httpGet(getHeaders(), hmacUri.hmacValue, logging = NAME)
            .executeAsSingle().map { httpResponse ->
                if (download) {
                    val download = httpResponse.body.parseJson<DownloadTokenResponse>()
                    // A response without a result becomes a RuntimeException carrying the server
                    // message, which the Single emits as an error.
                    val result = download.result ?: throw RuntimeException(download.message)
                    // Only the first download token is used; an empty token list throws
                    // NoSuchElementException.
                    result.downloadTokens.first().downloadToken
                } else {
                    val play = httpResponse.body.parseJson<PlayTokenResponse>()
                    val result = play.result ?: throw RuntimeException(play.message)
                    result.playToken
                }
            }
    }
}
