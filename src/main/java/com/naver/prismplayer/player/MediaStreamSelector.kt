/*
 * Picks the stream, video quality or track that best matches a requested value, and estimates
 * bitrate and bandwidth limits from quality lists. Most selectors try an exact bitrate3 match
 * first, then fall back to the nearest match around a fallback value that defaults to 720.
 * selectStream adds a policy step on top of findClosestStream. The extension functions at the end
 * rank VideoQuality2 collections by their distance to width and height hints, using comparators
 * over triples.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object MediaStreamSelector {
    /**
     * Only selectStream reads this. AUTO_HIGH adds a step that accepts a bitrate3 of 0 before the
     * fallback, and DEFAULT_HIGH skips that step.
     */
    enum class SelectionPolicy {
        AUTO_HIGH,
        DEFAULT_HIGH
    }

    /**
     * Tries an exact bitrate3 match, then the highest bitrate3 not above resolution, then the
     * lowest above it. For example, values 480 and 1080 with resolution 720 give 480. The list
     * must be non-empty, because the last step's !! throws when nothing is left.
     */
    fun findClosestStream(
        streams: List<StreamSource>,
        resolution: Int
    ): StreamSource = streams
        .firstOrNull { it.videoQuality.bitrate3 == resolution }
        ?: streams
            .filter { it.videoQuality.bitrate3 <= resolution }
            .maxByOrNull { it.videoQuality.bitrate3 }
        ?: streams
            .filter { it.videoQuality.bitrate3 >= resolution }
            .minByOrNull { it.videoQuality.bitrate3 }!!

    /**
     * Falls through five steps, each taken only when the one before finds nothing: exact
     * resolution, any bitrate3 of 0, exact fallbackResolution, the highest at or below the
     * fallback, then the lowest at or above it. An empty list reaches the !! and throws.
     */
    @Deprecated(
        "use findVideoTrack",
        ReplaceWith(
            "findVideoTrack(videoTrack, resolution, fallbackResolution) ",
            "com.naver.prismplayer.player.quality.VideoQuality"
        )
    )
    @JvmStatic
    @JvmOverloads
    fun findVideoQualityWithFallback(
        videoQualityList: List<VideoQuality>,
        resolution: Int,
        fallbackResolution: Int = 720
    ): VideoQuality = videoQualityList.firstOrNull {
        it.bitrate3 == resolution
    } ?: videoQualityList.firstOrNull {
        it.bitrate3 == 0
    } ?: videoQualityList.firstOrNull {
        it.bitrate3 == fallbackResolution
    } ?: videoQualityList.filter {
        it.bitrate3 <= fallbackResolution
    }.maxByOrNull {
        it.bitrate3
    } ?: videoQualityList.filter {
        it.bitrate3 >= fallbackResolution
    }.minByOrNull {
        it.bitrate3
    }!!

    /**
     * Scans the groups in order and returns from the first group that has any track. It returns
     * that group's exact bitrate3 match, or else the track nearest fallbackResolution, with ties
     * going to the earlier track. For tracks 480 and 1080 with fallback 720, the distances are 240
     * and 360, so 480 is picked. Null means there are no groups or every group is empty.
     */
    @JvmStatic
    @JvmOverloads
    fun findClosestVideoTrack(
        videoTrackGroups: List<TrackGroup<VideoQuality2>>,
        resolution: Int,
        fallbackResolution: Int = 720
    ): VideoQuality2? {
        for (videoTrackGroup in videoTrackGroups) {
            val videoTrack = videoTrackGroup.tracks.firstOrNull {
                it.bitrate3 == resolution
            } ?: videoTrackGroup.tracks.minByOrNull {
                abs(it.bitrate3 - fallbackResolution)
            }
            if (videoTrack != null) {
                return videoTrack
            }
        }
        return null
    }

    /**
     * Runs the same search as findClosestVideoTrack and also returns the winning group's id. Both
     * halves are null when no group has tracks.
     */
    @JvmStatic
    @JvmOverloads
    fun findClosestVideoTrackAndGroup(
        videoTrackGroups: List<TrackGroup<VideoQuality2>>,
        resolution: Int,
        fallbackResolution: Int = 720
    ): Pair<VideoQuality2?, String?> {
        for (videoTrackGroup in videoTrackGroups) {
            val videoTrack = videoTrackGroup.tracks.firstOrNull {
                it.bitrate3 == resolution
            } ?: videoTrackGroup.tracks.minByOrNull {
                abs(it.bitrate3 - fallbackResolution)
            }
            if (videoTrack != null) {
                return videoTrack to videoTrackGroup.id
            }
        }
        return null to null
    }

    /**
     * Returns Int.MAX_VALUE for resolution 0, for very large resolutions, or when no quality at or
     * above resolution has a positive bitrate. Otherwise it takes the two smallest bitrate3
     * entries at or above resolution and averages their bitrate times 1000. For example, 1.5 and
     * 2.5 give (1500 + 2500) / 2 = 2000. A single candidate is scaled by 1.5 instead.
     */
    fun estimateBitrate(videoQualities: List<VideoQuality>, resolution: Int): Int {
        return when {
            resolution == 0 || resolution >= Int.MAX_VALUE / 2 -> Int.MAX_VALUE
            else -> {
                val qualities = videoQualities
                    .filter {
                        it.bitrate3 >= resolution && it.bitrate > 0
                    }
                    .sortedBy { it.bitrate3 }
                    .take(2)
                if (qualities.size == 2) {
                    ((qualities[0].bitrate * 1000).toInt() + (qualities[1].bitrate * 1000).toInt()) / 2
                } else if (qualities.size == 1) {
                    (qualities[0].bitrate * 1000 * 1.5).toInt()
                } else {
                    Int.MAX_VALUE
                }
            }
        }
    }

    /**
     * Picks the quality whose bitrate3 is nearest resolution, then scales resolution by that
     * quality's long side over its short side. For resolution 720 and a 1920x1080 quality, integer
     * division gives 720 * 1920 / 1080 = 1280, which is returned as 1289. An empty list, a zero or
     * huge resolution, or a zero dimension each give Int.MAX_VALUE.
     */
    fun estimateMaxBandwidth(videoQualities: List<VideoQuality>, resolution: Int): Int {
        return when {
            resolution == 0 || resolution >= Int.MAX_VALUE / 2 -> Int.MAX_VALUE
            else -> {
                if (videoQualities.isNotEmpty()) {
                    videoQualities.minByOrNull {
                        abs(it.bitrate3 - resolution)
                    }!!.let {
                        val maximumDimension = max(it.width, it.height)
                        val minimumDimension = min(it.width, it.height)
                        if (minimumDimension > 0) {
                            val maxBandwidth = resolution * maximumDimension / minimumDimension
                            // keep the tens and make the last digit 9
                            maxBandwidth - maxBandwidth % 10 + 9
                        } else {
                            Int.MAX_VALUE
                        }
                    }
                } else {
                    Int.MAX_VALUE
                }
            }
        }
    }

    /**
     * Matches resolution only against streams whose track is a VideoQuality2; the safe cast skips
     * all other streams. Without an exact match, AUTO_HIGH first accepts such a stream with
     * bitrate3 of 0. Both policies then fall back to findClosestStream on fallbackResolution,
     * which compares videoQuality rather than track and needs a non-empty list.
     */
    fun selectStream(
        streams: List<StreamSource>,
        resolution: Int,
        selectionPolicy: SelectionPolicy = SelectionPolicy.AUTO_HIGH,
        fallbackResolution: Int = 720
    ) = streams.firstOrNull {
        (it.track as? VideoQuality2)?.bitrate3 == resolution
    } ?: if (selectionPolicy == SelectionPolicy.AUTO_HIGH) {
        streams.firstOrNull {
            (it.track as? VideoQuality2)?.bitrate3 == 0
        } ?: findClosestStream(
            streams,
            fallbackResolution
        )
    } else {
        findClosestStream(
            streams,
            fallbackResolution
        )
    }
}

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
            // When both hints are given, tracks are ranked by bitrate3 distance to the width hint,
            // then by bitrate distance to the height hint.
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
            // When only the width hint is given, ties on bitrate3 distance go to the smaller
            // bitrate.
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
    val comparator = compareBy<Triple<Int, Int, Int>> { it.second }.thenBy { it.third }
    val selectedIndexedValue =
        if (isNotEmpty()) {
            // Sorting is stable, so among tracks with equal keys the lowest index wins. With width
            // hint 1000 and tracks of bitrate3 900 and 1100, both distances are 100, and the track
            // with the smaller bitrate is returned.
            asSequence().mapIndexed(findVideoTrackIndexTransform(widthHints, heightHints))
                .sortedWith(comparator)
                .first()
        } else null
    return selectedIndexedValue?.first
}

fun Collection<VideoQuality2>.findTrack(widthHints: Int, heightHints: Int = 0): VideoQuality2? {
    if (isEmpty() || widthHints <= 0 && heightHints <= 0) return null
    // 너비/높이 차이가 작은 순, 차이가 같으면 더 큰 트랙 우선
    val comparator =
        compareBy<Triple<VideoQuality2, Int, Int>> { it.second }.thenBy { it.third }
            .thenByDescending { if (it.second != Int.MAX_VALUE) it.first.bitrate3 else 0 }
            .thenByDescending { if (it.third != Int.MAX_VALUE) it.first.bitrate else 0 }
    // A missing hint or a non-positive track value sets that distance to Int.MAX_VALUE, so the
    // track sorts last and its descending tie-breaker falls to 0. firstOrNull drops tracks whose
    // distances are both Int.MAX_VALUE. With only width hint 1000, tracks of bitrate3 900 and 1100
    // tie at 100, and 1100 wins as the larger.
    return asSequence().map { track ->
        Triple(
            track,
            if (widthHints > 0 && track.bitrate3 > 0) abs(widthHints - track.bitrate3) else Int.MAX_VALUE,
            if (heightHints > 0 && track.bitrate > 0) abs(heightHints - track.bitrate) else Int.MAX_VALUE
        )
    }.sortedWith(comparator)
        .firstOrNull { it.second != Int.MAX_VALUE || it.third != Int.MAX_VALUE }?.first
}
