package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.EncryptionParam
import com.naver.prismplayer.player.quality.Track

/**
 * Seconds are scaled by timeScale; with the default 1000, a 2.5 s value becomes 2500. The defaults
 * describe a version 6 VOD playlist with no live window, no encryption and no init segment, and
 * useByteRange only matters for SegmentBase-style playlists.
 */
data class HlsMediaParam(
    /**
     * 미디어 플레이리스트가 저장될 파일명입니다.
     */
    val fileName: String,
    /**
     * 미디어 플레이리스트의 `Track` 정보입니다.
     */
    val track: Track,
    /**
     * 플레이리스트의 이름입니다.
     */
    val name: String? = null,
    /**
     * 플레이리스트의 그룹 아이디입니다.
     */
    val groupId: String? = null,
    /**
     * 미디어 플레이리스트의 스트림 타입입니다.
     */
    val streamType: MediaPlaylistStreamType = MediaPlaylistStreamType.UNKNOWN,
    /**
     * 미디어 플레이리스트의 타입입니다.
     */
    val type: HlsPlaylistType = HlsPlaylistType.VOD,
    /**
     * 미디어 플레이리스트의 포멧 버전정보입니다.
     */
    val version: Int = 6,
    /**
     * 라이브 플레이리스트의 정보를 얼마의 시간(단위: 초)을 유지할 것인가에
     * 대한 설정값입니다.
     */
    val timeShiftBufferDepth: Double = 0.0,
    /**
     * TimeShiftBufferDepth를 지나 보관되는 세그먼트의 갯수입니다.
     */
    val preservedSegmentsOutsideLiveWindow: Short = 0,
    /**
     * 미디어 플레이리스트의 세그먼트 길이 타켓입니다.
     */
    val targetSegmentDuration: Double = 0.0,
    /**
     * 미디어 플레이리스트의 첫번째 세그먼트 번호입니다.
     */
    val mediaSegmentNumber: Long = 0,
    /**
     * 시간을 초단위에서 얼마나 곱할것인지에 대한 정보
     */
    val timeScale: Int = 1000,
    /**
     * 미디어 플레이리스트의 암호정보입니다.
     */
    val encryptionParam: EncryptionParam? = null,
    /**
     * SegmentTemplate 기반 플레이리스트 설정입니다.
     */
    val segmentTemplate: SegmentTemplate? = null,
    /**
     * 미디어 플레이리스트의 InitSegment 정보입니다.
     */
    val initSegment: InitSegment? = null,
    /**
     * SegmentBase 기반의 미디어 플레이리스트의 세그먼트를 byte-range로 표현할지에 대한 값입니다.
     */
    val useByteRange: Boolean = false
)
