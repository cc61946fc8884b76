/*
 * Holds a float width and height, compared structurally as a pair.
 */
package com.navercorp.vlogcommon.data.models.submodels

data class VlogSize(
    val width: Float,
    val height: Float
)
