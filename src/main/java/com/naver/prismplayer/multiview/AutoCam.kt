package com.naver.prismplayer.multiview

import android.graphics.RectF
import java.util.ArrayList

class AutoCam(val name: String) : ArrayList<TimedRectF>() {
    fun durationMs(): Long = last().timeMs - first().timeMs

    // 시간이 정확히 일치하는 rect 가 없으면 삽입 위치의 rect 를 반환한다.
    fun rectAt(positionMs: Long): RectF? {
        // The list must be sorted by timeMs ascending for binarySearch.
        val index = binarySearch { it.timeMs.compareTo(positionMs) }
        return if (index < 0)
            // This picks the first later rect, or null past the end.
            getOrNull(-(index + 1))
        else
            get(index)
    }
}
