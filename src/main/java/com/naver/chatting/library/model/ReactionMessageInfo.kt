/*
 * Gson model of one message's reaction entry. It has the same count, time and code fields as
 * Reaction, plus the channel id as a nullable plain string and the message number.
 */
package com.naver.chatting.library.model

import com.google.gson.annotations.SerializedName
class ReactionMessageInfo(
    @SerializedName("channelId")
    val channelId: String?,
    @SerializedName("messageNo")
    val messageNo: Int,
    @SerializedName("updateTime")
    val updateTime: Long,
    @SerializedName("count")
    val count: Int,
    @SerializedName("emotionTypeCodeList")
    val emotionTypeCodes: IntArray?,
    @SerializedName("userEmotionTypeCode")
    var userEmotionTypeCode: Int
)
