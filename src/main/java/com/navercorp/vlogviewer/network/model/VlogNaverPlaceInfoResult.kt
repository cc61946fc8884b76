/*
 * Groups a place result's four sections (themes, categories, detail and base), each of which may
 * be null.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceInfoResult(
    val themes: VlogNaverPlaceInfoThemes?,
    val categories: VlogNaverPlaceInfoCategoriesResult?,
    val detail: VlogNaverPlaceInfoDetailResult?,
    val base: VlogNaverPlaceInfoBaseResult?
)
