/*
 * Turns an audio source into a queued offline download and emits its audio id through an RxJava
 * Single. A token, given directly or requested from AudioCloud2 by audio id, is parsed into an
 * AudioManifest2. From that manifest, downloadAudioManifest builds a DownloadMeta and a
 * DownloadRequest for DownloadService. The public entry points differ in where the id or token
 * comes from, and a deprecated one fetches an AudioManifest with requestAudioManifest instead.
 */
package com.naver.prismplayer.offline

import android.net.Uri
import androidx.media3.exoplayer.offline.DownloadRequest
import com.naver.prismplayer.AudioCloudSource
import com.naver.prismplayer.AudioPlatformSource
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.requestAudioManifest
import com.naver.prismplayer.api.audioplatform.AudioCloud2
import com.naver.prismplayer.api.audioplatform.AudioManifest
import com.naver.prismplayer.api.audioplatform.AudioManifest2
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.utils.observeOnMain
import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.utils.subscribeOnIoObserveOnMain
import io.reactivex.Single
import io.reactivex.SingleSource
import prism.offline.OfflineCache
import androidx.media3.exoplayer.offline.DownloadService

private fun DownloadManager.downloadAudioByToken(
    requestAudioId: String? = null,
    requestAudioName: String?,
    requestCoverUrl: String?,
    apiStage: MediaApi.Stage?,
    params: DownloadParams,
    downloadToken: String? = null
): Single<String> {
    // The space check is skipped when maxRetries is zero or negative.
    if (params.maxRetries > 0) {
        checkAvailableSpace(params.maxRetries)
    }
    // A non-empty downloadToken wins over requestAudioId. With neither, the throw happens while
    // the chain is built, so the caller gets the exception directly and not through the Single.
    val tokenSingle = when {
        !downloadToken.isNullOrEmpty() -> Single.just(downloadToken)
        !requestAudioId.isNullOrEmpty() -> AudioCloud2.requestToken(requestAudioId, params, apiStage)
        else -> throw ErrorCode.AdCodes.Load.invalidParams.toException(
            "'audioId' or 'downloadToken' required."
        )
    }

    // An exception thrown inside the map steps, such as a missing uri or audio id, ends the Single
    // with an error.
    return tokenSingle.subscribeOnIoObserveOnMain()
        .map { AudioCloud2.parseToken(it) }
        .map { audioManifest ->
            downloadAudioManifest(
                audioName = requestAudioName,
                coverUrl = requestCoverUrl,
                audioManifest = audioManifest,
                params = params
            )
        }
        .observeOnMain()
}

private fun DownloadManager.downloadAudioManifest(
    audioName: String?,
    coverUrl: String?,
    audioManifest: AudioManifest2,
    params: DownloadParams
): String {
    // A missing url and a null parse result both become Uri.EMPTY, so one check covers them.
    val downloadUri = audioManifest.audioInfo?.url?.parseTrimmedUri() ?: Uri.EMPTY
    if (downloadUri == Uri.EMPTY) {
        throw IllegalStateException("Failed to get download uri.")
    }

    // The id comes from the manifest, not the request, and keys the file, the cover cache and the
    // DownloadRequest.
    val audioId = audioManifest.audioInfo?.audioId
    if (audioId.isNullOrEmpty()) {
        throw IllegalStateException("'audioId' must not be empty.")
    }

    val downloadFile = OfflineCache.getAudioFile(context, audioId)
    val downloadTitle = audioName?.emptyToNull()

    // With isDownloadCover, the cover is cached under the audio id and the uri that call returns
    // is stored. Otherwise the remote cover uri is stored, or Uri.EMPTY when there is none.
    val coverUri =
        if (params.isDownloadCover) cacheCoverImage(
            audioId,
            if (coverUrl != null) coverUrl.parseTrimmedUri() ?: Uri.EMPTY else Uri.EMPTY
        ) else {
            coverUrl?.parseTrimmedUri() ?: Uri.EMPTY
        }

    // Stored in bits per second, so 128 kbps gives 128000. A missing audioInfo or kbps gives -1.
    val bitrate = audioManifest.audioInfo?.kbps?.toInt()?.times(1000) ?: -1

    // Only WIDEVINE and NCG get a ContentProtection with the manifest's license url and token, and
    // any other scheme leaves protections null.
    val protections = ProtectionSystem.fromScheme(audioManifest.drmInfo?.drmType).let { system ->
        when (system) {
            ProtectionSystem.WIDEVINE,
            ProtectionSystem.NCG -> listOf(
                ContentProtection(
                    protectionSystem = system,
                    licenseUrl = audioManifest.drmInfo?.licenseUrl,
                    licenseToken = audioManifest.drmInfo?.licenseToken
                )
            )
            else -> null
        }
    }

    val meta = DownloadMeta(
        downloadUri,
        downloadFile,
        title = downloadTitle,
        coverUri = coverUri,
        bitrate = bitrate,
        protections = protections,
        downloadType = DownloadType.AUDIO_CLOUD
    )
    // Using audioId as the request id gives repeated downloads of one audio the same request id.
    val downloadRequest = DownloadRequest
        .Builder(audioId, downloadUri)
        .c(DownloadMetaJson.toBytes(meta))
        .build()
    DownloadService.D(
        context,
        downloadServiceClass,
        downloadRequest,
        true
    )
    return audioId
}

/**
 * No token is passed, so the source id is always exchanged for a token, and an empty id throws
 * before a Single is returned.
 */
fun DownloadManager.downloadAudio(
    audioSource: AudioCloudSource,
    params: DownloadParams
): Single<String> {
    return downloadAudioByToken(
        audioSource.id,
        audioSource.title,
        audioSource.coverUrl,
        audioSource.apiStage,
        params
    )
}

/**
 * All work runs inside fromCallable, so the space check, the manifest request and every exception
 * happen on subscription and reach the caller as a Single error.
 */
@Deprecated("AudioCloud 2.0 사용.")
fun DownloadManager.downloadAudioSource(
    audioSource: AudioCloudSource,
    params: LegacyAudioSourceDownloadParams
): Single<String> {
    return Single.fromCallable {
        if (params.maxRetries > 0) {
            checkAvailableSpace(params.maxRetries)
        }

        val apiResponse = requestAudioManifest(
            audioId = audioSource.id,
            baseUrl = params.baseUri,
            hmac = params.hmac,
            partnerKey = audioSource.partnerKey,
            requestHeaders = params.requestHeaders,
            includeCipherKey = true,
            isDrm = audioSource.isDrm
        ).j() as AudioManifest

        // DRM sources download from the drm cdn url and others from the progressive one, and a
        // missing one gives Uri.EMPTY.
        val downloadUri = if (audioSource.isDrm) {
            apiResponse.result?.drm?.cdnUrl?.parseTrimmedUri()
        } else {
            apiResponse.result?.progressive?.cdnUrl?.parseTrimmedUri()
        } ?: Uri.EMPTY

        if (downloadUri == Uri.EMPTY) {
            throw IllegalStateException("Failed to get download uri. ${apiResponse.message}")
        }

        val downloadFile = OfflineCache.getAudioFile(context, audioSource.id)
        val downloadTitle = audioSource.title?.emptyToNull()
        val coverUri = if (params.isDownloadCover) {
            cacheCoverImage(
                audioSource.id,
                audioSource.coverUrl?.parseTrimmedUri() ?: Uri.EMPTY
            )
        } else {
            audioSource.coverUrl?.parseTrimmedUri() ?: Uri.EMPTY
        }

        // The legacy DRM case always uses WIDEVINE with only a license url and no token, and no
        // bitrate is recorded in the meta.
        val protections = if (audioSource.isDrm) {
            listOf(
                ContentProtection(
                    protectionSystem = ProtectionSystem.WIDEVINE,
                    licenseUrl = apiResponse.result?.drm?.license?.url
                )
            )
        } else null

        val meta = DownloadMeta(
            downloadUri,
            downloadFile,
            title = downloadTitle,
            coverUri = coverUri,
            protections = protections,
            downloadType = DownloadType.AUDIO_CLOUD
        )
        val downloadRequest = DownloadRequest
            .Builder(audioSource.id, downloadUri)
            .c(DownloadMetaJson.toBytes(meta))
            .build()
        DownloadService.D(
            context,
            downloadServiceClass,
            downloadRequest,
            true
        )
        audioSource.id
    }
}

fun DownloadManager.downloadAudioFromTokenSource(
    audioSource: AudioPlatformSource,
    params: DownloadParams
): Single<String> {
    // A non-empty sessionId is used as the download token itself, so no token request is made.
    return if (!audioSource.sessionId.isNullOrEmpty()) {
        downloadAudioByToken(
            requestAudioName = audioSource.title,
            requestCoverUrl = audioSource.coverUrl,
            apiStage = audioSource.apiStage,
            params = params,
            downloadToken = audioSource.sessionId
        )
    } else {
        // Without a session, the token is parsed only to read the audio id, and a fresh token is
        // then requested for it. A null result ends the Single with an error.
        Single.fromCallable<String> { AudioCloud2.parseToken(audioSource.token)?.audioInfo?.audioId ?: throw IllegalStateException("'audioId' must not be empty.") }
            .flatMap {
                downloadAudioById(
                    audioSource = audioSource,
                    params = params,
                    audioId = it
                )
            }
    }
}

/**
 * Same as downloadAudio, but the audio id comes from the token rather than from the source.
 */
private fun DownloadManager.downloadAudioById(
    audioSource: AudioPlatformSource,
    params: DownloadParams,
    audioId: String
): SingleSource<String> {
    return downloadAudioByToken(
        audioId,
        audioSource.title,
        audioSource.coverUrl,
        audioSource.apiStage,
        params
    )
}
