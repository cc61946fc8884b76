package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * QoE Policy Response Data Class
 */
internal data class QoePolicyResponse(
    @Expose
    @SerializedName("qoe")
    val qoePolicy: QoePolicy
)
