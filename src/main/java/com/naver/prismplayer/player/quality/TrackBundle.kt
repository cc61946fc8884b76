package com.naver.prismplayer.player.quality

/**
 * 트랙 정보를 담는 컨테이너.
 *
 * @param videoTracks 비디오 트랙 목록
 * @param audioTracks 오디오 트랙 목록
 * @param textTracks 자막 트랙 목록
 *
 * @see Track
 */
data class TrackBundle @JvmOverloads constructor(
    val videoTracks: List<VideoQuality2>? = null,
    val audioTracks: List<AudioTrack2>? = null,
    val textTracks: List<TextTrack>? = null,
) {
    /**
     * Computed once on first access. A null list counts the same as an empty one.
     */
    val isEmpty by lazy {
        videoTracks.isNullOrEmpty()
            && audioTracks.isNullOrEmpty()
            && textTracks.isNullOrEmpty()
    }

    /**
     * Only video and audio tracks are checked. Text tracks never make a bundle adaptive.
     */
    val isAdaptive by lazy {
        videoTracks?.any { it.isAdaptive } == true ||
            audioTracks?.any { it.isAdaptive } == true
    }

    companion object TrackBundleCompanion {
        val EMPTY = TrackBundle()
    }
}
