/*
 * Serializable holder for a list of Vod items, with a total count, an end flag and a last id.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class Vods(
    val totalCount: Int? = 0,
    val isEnded: Boolean? = false,
    val lastId: Long? = 0,
    val vods: List<Vod>? = null
) : Serializable
