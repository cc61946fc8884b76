/*
 * Holds a media category's id, name, order and newness; every field may be null.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class MediaCategory(
    val id: Int? = 0,
    val name: String? = "",
    val orderNo: Int? = 0,
    val recentlyActivatedAt: String? = "",
    val isNew: Boolean? = false,
) : Serializable
