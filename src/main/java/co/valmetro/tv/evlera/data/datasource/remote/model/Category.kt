/*
 * Groups media and media categories with a total count and an ended flag, and both lists default
 * to null.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class Category(
    val medias: List<Media>? = null,
    val totalCount: Int? = 0,
    val isEnded: Boolean? = false,
    val mediaCategories: List<MediaCategory>? = null
) : Serializable
