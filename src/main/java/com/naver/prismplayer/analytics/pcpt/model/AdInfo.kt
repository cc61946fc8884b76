/*
 * Holds three mutable integers, adt required and the other two defaulting to zero, for JSON
 * output.
 */
package com.naver.prismplayer.analytics.pcpt.model

import org.json.JSONObject

data class AdInfo(
    var adt: Int,
    var ads: Int = 0,
    var adl: Int = 0
) {
    /**
     * Builds a new JSONObject on each call, keyed by field name, so later field changes show in
     * the next call.
     */
    fun toJson(): JSONObject =
        JSONObject(
            mapOf(
                "adt" to adt,
                "ads" to ads,
                "adl" to adl
            )
        )
}
