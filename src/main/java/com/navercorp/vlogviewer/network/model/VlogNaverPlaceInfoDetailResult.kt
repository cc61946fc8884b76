/*
 * Wraps a place's detail section, whose only field is nullable business-hours data.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceInfoDetailResult(val bizHour: VlogNaverPlaceBizHour?)
