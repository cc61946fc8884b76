package com.naver.prismplayer.videoadvertise

/**
 * Empty strings and -1 mark absent values. The mutable trackings list takes part in equals and
 * hashCode, so changing it alters equality and hashing.
 */
data class NonLinearAdMeta @JvmOverloads constructor(
    private val id: String = "",
    private val creativeType: String = "",
    private val extraInfo: String = "",
    private val apiFramework: String = "",
    private val clickTracking: String = "",
    private val clickThrough: String = "",
    private val offset: Long = -1L,
    private val duration: Long = -1L,
    var trackings: List<TrackingInfo>? = null
) {

    /**
     * Get identifier of banner
     * 배너의 식별자
     */
    val adIdentifier: String
        get() = id

    /**
     * Get creativeType of banner
     * It can be divided into corresponding views.
     * 배너의 뷰 형태를 구분할 수 있다.
     */
    val creativeTypeName: String
        get() = creativeType

    /**
     * Get additional information of banner
     * 배너의 추가 정보
     */
    val extraInfoText: String
        get() = extraInfo

    /**
     * Get API's framework of banner
     * 배너의 APIFramework
     */
    val framework: String
        get() = apiFramework

    /**
     * Get clickTrack of banner
     * 배너의 클릭 트래킹 정보
     */
    val clickTrackingUrl: String
        get() = clickTracking

    /**
     * Get clickThrough of banner
     * 배너의 클릭 스루 정보
     */
    val clickThroughUrl: String
        get() = clickThrough

    /**
     * Get screen display offset value
     */
    val offsetMillis: Long
        get() = offset

    /**
     * Get duration to be displayed on the screen
     * 화면상에 표출될 시간
     */
    val durationMillis: Long
        get() = duration

    /**
     * Get tracking information
     * 배너의 이벤트 발생시 사용자 연산에 필요한 정보를 가져온다.
     */
    val trackingList: List<TrackingInfo>?
        get() = trackings
}
