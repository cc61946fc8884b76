/*
 * Links the top-level response to the place result, which may be null.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceMessage(val result: VlogNaverPlaceInfoResult?)
