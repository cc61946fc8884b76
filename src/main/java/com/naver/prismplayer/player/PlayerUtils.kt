package com.naver.prismplayer.player

import android.content.Context
import com.naver.prismplayer.Feature
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.createDvaVideoFilter
import com.naver.prismplayer.metadata.device.DvaMetaSupport
import lr.b_2.b_3
import rs.o_2
import rs.p_2

/**
 * 로드 이벤트 정보를 [MediaLoadEventInfo] 로 변환한다.
 */
fun toLoadInfo(sourceInfo: b_3, loadEventInfo: o_2, timing: p_2): MediaLoadEventInfo {
    return MediaLoadEventInfo(
        loadEventInfo.c,
        loadEventInfo.g,
        loadEventInfo.f,
        timing.g - timing.f,
        sourceInfo.j
    )
}

/**
 * Needs all three: the DVA_VIDEO_FILTER feature, DVA meta support and a non-empty cacheKey. A null
 * features set gives false.
 */
fun hasVideoFilterFeature(features: Set<Feature>?, dimension: MediaDimension, cacheKey: String?): Boolean {
    // supportsDvaMeta is called even when the feature flag is absent.
    val dvaSupported = DvaMetaSupport.supportsDvaMeta(
        features,
        dimension
    ) && cacheKey.isNullOrEmpty().not()
    return features?.contains(Feature.DVA_VIDEO_FILTER) == true && dvaSupported
}

/**
 * Only 0 and 1 are accepted: 0 maps to 2 and 1 maps to 0. Any other index throws
 * IllegalStateException.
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
