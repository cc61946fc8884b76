package com.naver.chatting.library.model

import pp.SerializedName

/**
 * reactionMessageInfoList is nullable, so callers must handle null as well as an empty list.
 */
class ReactionMessageData(
    @SerializedName("emotionCountUpdateTime")
    val reactionUpdateTime: Long,
    @SerializedName("emotionCountList")
    val reactionMessageInfoList: List<ReactionMessageInfo>?
)
