package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.VideoQuality2
import kotlin.math.abs

const val DEFAULT_HEIGHT = 720

/**
 * 해당 너비/높이에 가장 가까운 [VideoQuality2] 트랙의 리스트 내 인덱스
 * @param widthHints 요청 너비
 * @param heightHints 요청 높이
 * @return 해당 트랙 인덱스 (리스트가 비어 있으면 null)
 * @see findTrack
 */
fun Collection<VideoQuality2>.findIndex(widthHints: Int?, heightHints: Int?): Int? {
    // 너비/높이 기준으로 잘 맞는 트랙 찾기
    val findVideoTrackIndexTransform: (Int?, Int?) -> (Int, VideoQuality2) -> Triple<Int, Int, Int> = { x, y ->
        when {
            // widthHints is compared with bitrate3 and heightHints with bitrate. When both are
            // given, bitrate3 distance is the primary key.
            x != null && y != null -> {
                // width/height 가 모두 있는 경우
                { index, track ->
                    Triple(
                        index,
                        abs(track.bitrate3 - x),
                        abs(track.bitrate - y)
                    )
                }
            }
            x != null -> {
                // width 만 있는 경우
                { index, track ->
                    Triple(
                        index,
                        abs(track.bitrate3 - x),
                        track.bitrate
                    )
                }
            }
            else -> {
                // height 만 있는 경우
                { index, track ->
                    Triple(
                        index,
                        abs(track.bitrate - y!!),
                        track.bitrate3
                    )
                }
            }
        }
    }
    // Ties on both keys keep the earlier track, because sortedWith is a stable sort, so the lowest
    // index wins.
    val comparator = compareBy<Triple<Int, Int, Int>> { it.second }.thenBy { it.third }
    val selectedIndexedValue =
        if (isNotEmpty()) {
            asSequence().mapIndexed(findVideoTrackIndexTransform(widthHints, heightHints))
                .sortedWith(comparator)
                .first()
        } else null
    return selectedIndexedValue?.first
}

fun Collection<VideoQuality2>.findTrack(widthHints: Int, heightHints: Int = 0): VideoQuality2? {
    // && binds tighter than ||, so this returns null for an empty collection or when neither hint
    // is positive.
    if (isEmpty() || widthHints <= 0 && heightHints <= 0) return null
    // 너비/높이 차이가 작은 순, 차이가 같으면 더 큰 트랙 우선
    val comparator =
        compareBy<Triple<VideoQuality2, Int, Int>> { it.second }.thenBy { it.third }
            .thenByDescending { if (it.second != Int.MAX_VALUE) it.first.bitrate3 else 0 }
            .thenByDescending { if (it.third != Int.MAX_VALUE) it.first.bitrate else 0 }
    // Int.MAX_VALUE marks a dimension that cannot be compared. With widthHints 1280 and bitrate3
    // values 1280 and 1920, the distances are 0 and 640.
    return asSequence().map { track ->
        Triple(
            track,
            if (widthHints > 0 && track.bitrate3 > 0) abs(widthHints - track.bitrate3) else Int.MAX_VALUE,
            if (heightHints > 0 && track.bitrate > 0) abs(heightHints - track.bitrate) else Int.MAX_VALUE
        )
    }.sortedWith(comparator)
        .firstOrNull { it.second != Int.MAX_VALUE || it.third != Int.MAX_VALUE }?.first
}
