/*
 * Wraps the list of stat policies found under the JSON key stat-policy.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Tracking(
    @SerializedName("stat-policy")
    @Expose
    var statPolicy: List<StatPolicy>
)
