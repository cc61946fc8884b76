/*
 * Immutable float x/y pair with generated equality, hashing and copy.
 */
package com.navercorp.vlogcommon.data.models.submodels

data class VlogPoint(
    val x: Float,
    val y: Float
)
