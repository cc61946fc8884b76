/*
 * Immutable description of how video frames are laid out and shown: dimension and projection type,
 * stereo mode, pitch/roll/yaw angles, copy protection, HDR type and free-form extras. The
 * companion object holds the extras key for a video filter and a DEFAULT instance.
 */
package com.naver.prismplayer

/**
 * 미디어의 Dimension 정보 클래스
 */
data class MediaDimension(
        val dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
        val projectionType: MediaProjectionType = MediaProjectionType.PROJECTION_PLAIN,
        val stereoMode: MediaStereoMode = MediaStereoMode.STEREO_MONO,
        val pitch: Float = 0f,
        val roll: Float = 0f,
        val yaw: Float = 0f,
        val copyProtected: Boolean = false,
        val hdrType: HdrType = HdrType.NONE,
        val extras: Map<String, Any> = emptyMap()
) {
    companion object {
        // video filter를 담는 MediaDimension extra key
        const val VIDEO_FILTER_KEY = "key.extras.mediaDimension.videoFilter"

        /**
         * Differs from the no-argument constructor only in dimensionType, which is DIMENSION_EMPTY
         * instead of DIMENSION_NORMAL. Because data-class equality compares every field, DEFAULT
         * != MediaDimension().
         */
        val DEFAULT = MediaDimension(
            dimensionType = MediaDimensionType.DIMENSION_EMPTY,
            projectionType = MediaProjectionType.PROJECTION_PLAIN,
            stereoMode = MediaStereoMode.STEREO_MONO,
            pitch = 0f,
            roll = 0f,
            yaw = 0f,
            copyProtected = false,
            hdrType = HdrType.NONE,
            extras = mapOf()
        )
    }
}
