/*
 * Holds a background colour string together with a float alpha value.
 */
package com.navercorp.vlogcommon.data.models.submodels

data class VlogColor(
    val bgColor: String,
    val alpha: Float
)
