/*
 * Carries the nullable URL returned for a place's static map image.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceStaticMapResultModel(val url: String?)
