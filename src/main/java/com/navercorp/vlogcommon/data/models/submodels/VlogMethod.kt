/*
 * Wraps a single VlogRange; equality delegates to that range's fields.
 */
package com.navercorp.vlogcommon.data.models.submodels

data class VlogMethod(
    val range: VlogRange
)
