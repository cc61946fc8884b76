/*
 * Holds stateless helpers that turn media3 playback events and DVA filter support into player-side
 * values.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.metadata.device.supportsDvaMeta
import android.content.Context
import com.naver.prismplayer.Feature
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.createDvaVideoFilter

import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

/**
 * 로드 이벤트 정보를 [MediaLoadEventInfo] 로 변환한다.
 */
fun toLoadInfo(sourceInfo: EventTime, loadEventInfo: LoadEventInfo, timing: MediaLoadData): MediaLoadEventInfo {
    // The media duration is end time minus start time, so a chunk from 4000 to 10000 ms gives
    // 6000; the buffered duration comes from the event time.
    return MediaLoadEventInfo(
        loadEventInfo.uri,
        loadEventInfo.bytesLoaded,
        loadEventInfo.loadDurationMs,
        timing.mediaEndTimeMs - timing.mediaStartTimeMs,
        sourceInfo.totalBufferedDurationMs
    )
}

/**
 * True only when features contains DVA_VIDEO_FILTER, supportsDvaMeta accepts the features and
 * dimension, and cacheKey is neither null nor empty; null features give false.
 */
fun hasVideoFilterFeature(features: Set<Feature>?, dimension: MediaDimension, cacheKey: String?): Boolean {
    val dvaSupported = supportsDvaMeta(
        features,
        dimension
    ) && cacheKey.isNullOrEmpty().not()
    return features?.contains(Feature.DVA_VIDEO_FILTER) == true && dvaSupported
}

/**
 * Maps 0 to 2 and 1 to 0; any other index throws IllegalStateException via error().
 */
fun mapTimelineReason(index: Int): Int {
    return when (index) {
        0 -> 2
        1 -> 0
        else -> error("TimeLineChangeReason = $index is invalid")
    }
}

fun createFilterView(context: Context, streamId: String?, usePlayerFilter: Boolean = false) =
    createDvaVideoFilter(context, streamId, usePlayerFilter)
