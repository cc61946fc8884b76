/*
 * Holds a category count beside a nullable list of place categories; nothing ties the count to the
 * list's size.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceInfoCategoriesResult(
    val count: Int,
    val category: List<VlogNaverPlaceCategory>?
)
