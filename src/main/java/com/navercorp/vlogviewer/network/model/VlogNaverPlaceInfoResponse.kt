/*
 * Top-level place response with bookmark ids, message payload and mobile links; only isKeep is
 * non-nullable.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceInfoResponse(val bookmarkIds: List<Int>?, val isKeep: Boolean, val message: VlogNaverPlaceMessage?, val placeDetailMobileUrl: String?, val mapMobileUrl: String?)
