/*
 * Immutable description of an on-screen region for a metadata event, with defaults for every
 * field.
 */
package com.naver.prismplayer.metadata

import android.graphics.PointF

data class MetaEventRegion(
    val position: PointF = ZERO,
    val rotation: Int = 0,
    val originalSize: PointF = ZERO,
    val size: PointF = ZERO,
    val pivot: PointF = ZERO,
    val bgColor: Int = 0,
    val alpha: Float = 1f,
    val customData: String? = null
)
