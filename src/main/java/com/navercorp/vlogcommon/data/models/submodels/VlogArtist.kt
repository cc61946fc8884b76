/*
 * Immutable value pairing an integer id with an optional, nullable name.
 */
package com.navercorp.vlogcommon.data.models.submodels

data class VlogArtist(
    val id: Int,
    val name: String?
)
