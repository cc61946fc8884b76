package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.manifest.hls.ByteRange

/**
 * 미디어 플레이리스트에 포함되는 각 세그먼트는 인코딩 관련 문제를 예방하기 위해
 * 각 세그먼트 앞서 EXT-X-MAP 가 사용됩니다. 이 EXT-X-MAP 이 참조할 `init.mp4`를
 * 의미하는 클래스입니다.
 */
data class InitSegment(
    /**
     * 미디어 플레이리스트에 사용되는 `init.mp4`를 의미하는 url 입니다.
     */
    val initSegmentUrl: String? = null,
    /**
     * `init.mp4`를 의미하는 `EXT-X-MAP`이 `sidx`와 동일한 [ByteRange]를 가질 때 요구되는 정보입니다.
     */
    val initRange: ByteRange? = null
)
