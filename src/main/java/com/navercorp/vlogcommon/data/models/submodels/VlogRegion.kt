/*
 * Groups position, rotation, size, pivot and colour; equality compares them all.
 */
package com.navercorp.vlogcommon.data.models.submodels

data class VlogRegion(
    val position: VlogPoint,
    val rotation: Float,
    val size: VlogSize,
    val pivot: VlogPoint,
    val color: VlogColor
)
