/*
 * Holds a Gson-mapped policy: a tid string, a tidgt number and Tracking read from the "trackings"
 * key.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Policy(

    @Expose
    @SerializedName("tid")
    var tid: String,

    @Expose
    @SerializedName("tidgt")
    var tidgt: Long,

    @Expose
    @SerializedName("trackings")
    var tracking: Tracking
)
