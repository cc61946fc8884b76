/*
 * Converts a PlayInfo into a Single<Media> and times the conversion with a Footprint span.
 * convertToMedia runs inside map, opens the span, turns a non-empty error code into a thrown
 * error, builds the Media and applies any start position. The result then goes through
 * flatMapOnMain, and doOnSuccess closes the span under the same label, so beginAt and endAt must
 * keep matching strings.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.currentLanguage
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.mediaOf
import com.naver.prismplayer.api.playinfo.playApiErrorOf
import com.naver.prismplayer.utils.Footprint

import com.naver.prismplayer.utils.flatMapOnMain
import io.reactivex.Single

fun PlayInfo.toMediaObservable(
    initialPositionMs: Long = 0,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    language: String? = currentLanguage()
): Single<Media> {
    return Single.just(this)
        .map { playInfo ->
            convertToMedia(apiStage, language, initialPositionMs, playInfo)
        }.flatMapOnMain()
        .doOnSuccess {
            onMediaConverted(it)
        }
}

private fun convertToMedia(
    apiStage: MediaApi.Stage,
    language: String?,
    initialPositionMs: Long,
    playInfo: PlayInfo
): Media {
    Footprint.PLAYBACK_START_TIME.beginAt("`PlayInfo` to `Media`")
    // Throwing inside map fails the Single, and endAt is then never called for this label; a null
    // or empty errorCode is ignored.
    playInfo.errorCode?.takeIf { it.isNotEmpty() }?.let {
        throw playApiErrorOf(it, playInfo.errorMessage)
    }
    val sourceMedia = mediaOf(playInfo, apiStage, language)
    // Only a non-zero position rebuilds the media, for example 5000 sets a 5000 ms start; 0
    // returns the media unchanged.
    return if (initialPositionMs != 0L) {
        sourceMedia.toBuilder().setInitialPositionMs(initialPositionMs).build()
    } else {
        sourceMedia
    }
}

private fun onMediaConverted(media: Media) {
    Footprint.PLAYBACK_START_TIME.endAt("`PlayInfo` to `Media`")
}
