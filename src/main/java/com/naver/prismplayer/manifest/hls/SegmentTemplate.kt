package com.naver.prismplayer.manifest.hls

/**
 * Every field is mutable, so a shared instance can change after it is handed on.
 */
data class SegmentTemplate(
    /**
     * 미디어 플레이리스트의 url 파일명 템플릿입니다.
     */
    var template: String? = null,

    /**
     * SegmentTimeline을 사용하는 livestream 플레이리스트에서 사용되는 segment 길이입니다.
     *
     * ex> [1.001, 1.001, 1.002, 1.002]
     * ex> [2.00] * 5
     */
    var timeline: List<Double>? = null,

    /**
     * 해당 미디어 플레이리스트의 최초 세그먼트의 숫자 넘버링을 의미합니다.
     */
    var startNumber: Long = 0L
)
