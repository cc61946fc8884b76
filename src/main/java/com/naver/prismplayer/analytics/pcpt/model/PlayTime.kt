/*
 * Gathers PlayTimeData entries that callers append to the shared list and serializes them as a
 * JSON array.
 */
package com.naver.prismplayer.analytics.pcpt.model

import org.json.JSONArray
import org.json.JSONObject

class PlayTime {
    val infos = arrayListOf<PlayTimeData>()

    fun toJson(): JSONObject = JSONObject().apply {
        // Keeps list order and calls each entry's toJson at call time.
        put("infos", JSONArray(infos.map { it.toJson() }))
    }

    override fun toString(): String {
        return "infos=${infos}"
    }
}
