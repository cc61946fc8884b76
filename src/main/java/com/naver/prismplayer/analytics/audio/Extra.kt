/*
 * Holds the nested extra object of an EventLog; Gson writes its three fields under keys matching
 * their names, which default to empty strings and false.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class Extra(
    @SerializedName("partner")
    var partner: String = "",
    @SerializedName("playHistoryGroupId")
    var playHistoryGroupId: String = "",
    @SerializedName("playHistorySkip")
    var playHistorySkip: Boolean = false
){
    override fun toString(): String {
        return "Extra(partner=$partner, playHistoryGroupId=$playHistoryGroupId, playHistorySkip=$playHistorySkip)"
    }
}
