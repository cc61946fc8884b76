/*
 * Holds a place's themes section, whose only field is nullable booking data.
 */
package com.navercorp.vlogviewer.network.model

data class VlogNaverPlaceInfoThemes(val naverbooking: VlogNaverBookingResult?)
