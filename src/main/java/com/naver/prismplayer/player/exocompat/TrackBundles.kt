package com.naver.prismplayer.player.exocompat

import android.content.Context
import android.net.Uri
import androidx.media3.common.MimeTypes
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.utils.Cancelable
import androidx.core.net.toUri
import androidx.media3.exoplayer.source.TrackGroupArray

/**
 * 주어진 미디어 URI에서 재생 트랙 정보를 추출하여 콜백을 통해 반환합니다.
 *
 * 추출 성공 시 {@link TrackBundle} 객체가 반환되고,
 * 실패 시 예외가 전달됩니다.
 * 반환된 {@link Cancelable} 을 통해 작업을 취소할 수 있습니다.
 *
 * @receiver 트랙 정보를 추출할 미디어 리소스의 URI
 * @param context 트랙 정보를 추출 하는데 사용될 context [Context]
 * @param timeoutMs 추출작업 타임아웃 시간 (ms)
 * @param callback 추출 결과를 받을 콜백 함수 (트랙 객체 또는 에러)
 * @return 추출 작업을 취소할 수 있는 [Cancelable]
 */
fun Uri.extractTracks(
    context: Context = PrismPlayer.requireInstance().application,
    timeoutMs: Long = 15000,
    callback: (TrackBundle?, Throwable?) -> Unit
): Cancelable {
    // Each call builds a new extractor; context and timeoutMs are passed through unchanged.
    return ProgressiveTrackExtractor(context, timeoutMs).prepare(this, callback)
}


/**
 * 주어진 미디어 URL에서 재생 트랙 정보를 추출하여 콜백을 통해 반환합니다.
 *
 * 추출 성공 시 {@link TrackBundle} 객체가 반환되고,
 * 실패 시 예외가 전달됩니다.
 * 반환된 {@link Cancelable} 을 통해 작업을 취소할 수 있습니다.
 *
 * @receiver 트랙 정보를 추출할 미디어 리소스의 URL
 * @param context 트랙 정보를 추출 하는데 사용될 context [Context]
 * @param timeoutMs 추출작업 타임아웃 시간 (ms)
 * @param callback 추출 결과를 받을 콜백 함수 (트랙 객체 또는 에러)
 * @return 추출 작업을 취소할 수 있는 [Cancelable]
 */
fun String.extractTracksFromUrl(
    context: Context = PrismPlayer.requireInstance().application,
    timeoutMs: Long = 15000,
    callback: (TrackBundle?, Throwable?) -> Unit
): Cancelable = toUri().extractTracks(context, timeoutMs, callback)


/**
 * 주어진 트랙 그룹 정보를 바탕으로 트랙을 생성
 *
 * @param trackGroups TrackGroupArray 객체
 * @return TrackBundle 객체
 */
fun createTrackBundle(trackGroups: TrackGroupArray) = buildTrackBundle(trackGroups)

/**
 * 주어진 트랙 그룹 정보를 바탕으로 트랙을 생성
 *
 * @param trackGroups TrackGroupArray 객체
 * @return TrackBundle 객체
 */
fun buildTrackBundle(trackGroups: TrackGroupArray): TrackBundle {
    val audioTracks = mutableListOf<AudioTrack2>()
    val videoQualities = mutableListOf<VideoQuality2>()
    val textTracks = mutableListOf<TextTrack>()
    // Every format of every group is visited. The first matching check wins, so a format is added
    // to one list at most, and a format matching none is skipped.
    for (i in 0 until trackGroups.length) {
        val trackGroup = trackGroups.get(i)
        for (j in 0 until trackGroup.length) {
            val format = trackGroup.getFormat(j)
            when {
                // The type code must agree with the cast: 1 is cast to AudioTrack2, 2 to
                // VideoQuality2, 3 to TextTrack. A mismatch throws ClassCastException, and a null
                // from createQualityTrack drops the format.
                MimeTypes.isAudio(format.sampleMimeType) -> createQualityTrack(format, 1)
                    ?.let { audioTracks += it as AudioTrack2 }
                MimeTypes.isVideo(format.sampleMimeType) -> createQualityTrack(format, 2)
                    ?.let { videoQualities += it as VideoQuality2 }
                MimeTypes.isText(format.sampleMimeType) -> createQualityTrack(format, 3)
                    ?.let { textTracks += it as TextTrack }
            }
        }
    }

    // Empty lists become null, so an audio-only source gives video = null and text = null rather
    // than empty lists.
    return TrackBundle(
        videoTracks = videoQualities.takeIf { it.isNotEmpty() },
        audioTracks = audioTracks.takeIf { it.isNotEmpty() },
        textTracks = textTracks.takeIf { it.isNotEmpty() }
    )
}
