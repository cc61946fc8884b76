/*
 * Holds three nullable strings for a category: id_path, name and path.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceCategory(
    val id_path:String?,
    val name:String?,
    val path:String?
)
