package com.naver.prismplayer.video.omnidirection

import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaStereoMode
import com.naver.prismplayer.video.DisplayMode

/**
 * Pinch zoom of a projection: whether it is on, and the smallest, largest and first scale.
 */
data class ProjectionConfig(
    val pinchEnabled: Boolean,
    val minScale: Float,
    val maxScale: Float,
    val defaultScale: Float
)

/**
 * What a [ProjectionRenderer] draws: the media's stereo mode and projection, the sensor that turns
 * the camera, the zoom, and the display mode.
 */
data class ProjectionConfig2(
    val stereoMode: MediaStereoMode,
    val projectionType: MediaProjectionType,
    val interactionSensor: InteractionSensor,
    val projectionConfig: ProjectionConfig,
    val displayMode: DisplayMode
)

/**
 * The sensors that turn the camera of a projection.
 */
enum class InteractionSensor {
    ROTATION_VECTOR,
    ACCEL_GYRO
}
