/*
 * Immutable record of roaming state, carrier codes and country ISO values, all unset by default.
 */
package com.naver.prismplayer.utils

data class TelephonyInfo(
    val isRoaming: Boolean = false,
    val mcc: String? = null,
    val mnc: String? = null,
    val networkCountryIso: String? = null,
    val simCountryIso: String? = null
)
