/*
 * Immutable value pairing an integer id with an optional title and thumbnail.
 */
package com.navercorp.vlogcommon.data.models.submodels

data class VlogAlbum(
    val id: Int,
    val title: String?,
    val thumbnail: String?
)
