package com.naver.prismplayer.api.playinfo.dash

import androidx.annotation.IntRange

/**
 * Describes a set of interchangeable encodings of a single audio or video hidden from the user.
 * A Representation represents encodings. An AdaptationSet represents one or multiple encodings.
 *
 * @property id 해당 AdaptationSet의 ID
 * @property group 해당 Adaptation이 속한 그룹
 * @property lang Adaptation에 속한 미디어 구성요소의 언어. 자세한 내용은 RFC 5646 참고,
 * @property contentType 해당 Adaptation에 포함되는 미디어 형식
 * @property par ContentComponet, Representation 및 MPD가 속한 모든 videos에 대한 기대 display aspect ratio의 값을 나타낸다
 * @property mimeType 해당 Adaptation에 속한 미디어 컨테이너 형식, 예: audio/mp4, video/mp4 등
 * @property minBandwidth AdaptationSet에 속한 Representations의 bandwidth에서 최소값을 나타낸다
 * @property maxBandwidth AdaptationSet에 속한 Representations의 bandwidth에서 최대값을 나타낸다
 * @property minWidth AdaptationSet에 속한 Representations의 width에서 최소값을 나타낸다
 * @property maxWidth AdaptationSet에 속한 Representations의 width에서 최대값을 나타낸다
 * @property minHeight AdaptationSet에 속한 Representations의 height에서 최소값을 나타낸다
 * @property maxHeight AdaptationSet에 속한 Representations의 height에서 최대값을 나타낸다
 * @property minFrameRate AdaptationSet에 속한 Representations의 frame rate에서 최소값을 나타낸다
 * @property maxFrameRate AdaptationSet에 속한 Representations의 frame rate에서 최대값을 나타낸다
 * @property segmentAlignment 만일 지정된다면, 이 Adaptation에 속한 모든 Representation의 세그먼트는 완전히 시간이 정렬되고 비디오와 오디오가 샘플을 정렬한다
 * @property subsegmentAlignment 자세한 내용은 SAP(Stream Access Point, ISO/IEC 14496-12) 참고
 * @property subsegmentStartsWithSAP 프로파일에 의해 제한되면 이  Adaptation에 속한 모든 Representation의 모든 Subsegment는 프로파일에 의해 표시된 SAPType보다 크거나 같지 않은 SAPType으로 시작한다. (0 ~ 6)
 * @property bitstreamSwitching true이면 해당 Adaptation 내에서 Representation사이의 비트스트림 전환이 끊지지 않는다. false이면 수행할 수 없다.
 * @property roles 해당 Adaptation에 포함된 콘텐츠의 역할
 * @property representations Representation 리스트
 * @property accessibilityDescriptors 해당 Adaptation에 적용 가능한 접근성 체계 리스트
 * @property supplementalProperties 클라이언트가 적절히 사용할 수 있는 보조 정보 리스트
 * @property manifestUrl MPD URL
 */
data class AdaptationSet(
    val id: Int,
    val group: Int? = null,
    val lang: String? = null,
    val contentType: Int,
    val par: String? = null,
    val mimeType: String? = null,
    val minBandwidth: Long = 0,
    val maxBandwidth: Long = 0,
    val minWidth: Int = 0,
    val maxWidth: Int = 0,
    val minHeight: Int = 0,
    val maxHeight: Int = 0,
    val minFrameRate: Float = 0f,
    val maxFrameRate: Float = 0f,
    val segmentAlignment: Boolean = false,
    val subsegmentAlignment: Boolean = false,
    @IntRange(from = 0, to = 6) val subsegmentStartsWithSAP: Int? = null,
    val bitstreamSwitching: Boolean? = false,
    val roles: List<Role>? = null,
    val representations: List<Representation> = listOf(),
    val accessibilityDescriptors: List<Descriptor>? = null,
    val supplementalProperties: List<Descriptor>? = null,

    // extra info
    val manifestUrl: String? = null
) {
    /**
     * An AdaptationSet is valid only when it holds at least one Representation. An empty list,
     * which is the default, makes it invalid no matter what id, mimeType or min/max bounds are
     * set. The bounds default to 0 and are not checked here, so a set with representations stays
     * valid even when every bound is 0 or minBandwidth exceeds maxBandwidth. The value is read
     * from representations on every access rather than stored, so a copy() with new
     * representations gets a fresh result.
     */
    val valid: Boolean
        get() = representations.isNotEmpty()
}
