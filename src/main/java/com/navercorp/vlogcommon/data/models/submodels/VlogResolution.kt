/*
 * Holds an integer width and height, compared structurally as a pair.
 */
package com.navercorp.vlogcommon.data.models.submodels

data class VlogResolution(
    val width: Int,
    val height: Int
)
