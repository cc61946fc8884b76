/*
 * Gson model of a batch of per-message reaction counts sharing one update time. The list may be
 * null.
 */
package com.naver.chatting.library.model

import com.google.gson.annotations.SerializedName
class ReactionMessageData(
    @SerializedName("emotionCountUpdateTime")
    val reactionUpdateTime: Long,
    @SerializedName("emotionCountList")
    val reactionMessageInfoList: List<ReactionMessageInfo>?
)
