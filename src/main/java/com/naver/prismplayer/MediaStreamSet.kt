package com.naver.prismplayer

import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality2

/**
 * [Media]를 재생할 때 사용될 실제 [StreamSource]들의 집합.
 *
 * @property streams 이 Media를 재생할 때 사용될 실제 스트림들의 집합
 * @property streamSetId 이 Media를 재생할 때 사용될 실제 스트림의 그룹 식별자.
 */
data class MediaStreamSet(val streams: List<StreamSource>, val streamSetId: String) {

    /**
     * 스트림 중에 [VideoQuality2] 트랙과 [AudioTrack2] 트랙이 모두 있는지 여부
     */
    val hasQualityVariants: Boolean

    /**
     * An empty streams leaves both flags false, so hasQualityVariants is false.
     */
    init {
        var hasVideo = false
        var hasAudio = false
        for (stream in streams) {
            // Because of the else-if, a track matching VideoQuality2 is never also counted as
            // AudioTrack2.
            if (stream.track is VideoQuality2) {
                hasVideo = true
            } else if (stream.track is AudioTrack2) {
                hasAudio = true
            }
        }
        // True only when at least one video stream and one audio stream exist.
        hasQualityVariants = hasVideo && hasAudio
    }

    /**
     * 가장 먼저 선언된 스트림의 [StreamSource.isLowLatency] 값 (스트림이 없으면 false)
     */
    val primaryStreamActive = streams.firstOrNull()?.isLowLatency ?: false

    /**
     * 가장 먼저 선언된 스트림이 사용하는 [MediaStreamProtocol] 스펙.
     */
    val protocol = MediaStreamProtocol.fromUri(streams.firstOrNull()?.uri)

}
