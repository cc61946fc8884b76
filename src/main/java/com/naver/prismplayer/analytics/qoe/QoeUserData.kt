/*
 * Pairs free-form user data with an alias map, defaulting to empty data and
 * DEFAULT_QOE_USER_DATA_ALIAS_MAP.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.Observable

data class QoeUserData(
    val userData: Map<String, Any> = emptyMap(),
    val aliasMap: Map<String, String> = DEFAULT_QOE_USER_DATA_ALIAS_MAP
) : Observable
