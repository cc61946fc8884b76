/*
 * One page of media, with total count, end flag and last id.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class Medias(
    val medias: List<Media>? = null,
    val totalCount: Int? = 0,
    val isEnded: Boolean? = false,
    val lastId: Int? = 0,
) : Serializable
