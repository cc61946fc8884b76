package com.naver.chatting.library.model

import chat.data.GsonProvider
import org.json.JSONObject

/**
 * The latest reaction received in a channel: its type, how many are new and when they were last
 * read.
 */
class ChannelReactionInfo(
    val channelId: String,
    val reactionTypeCode: Int,
    val count: Int,
    val reactionReadTime: Long
) {
    companion object {
        /**
         * The info under "recentReceivedEmotionInfo" of a reaction list answer; null without it.
         */
        fun from(body: JSONObject): ChannelReactionInfo? =
            body.optJSONObject("recentReceivedEmotionInfo")?.let {
                GsonProvider.gson.fromJson(it.toString(), ChannelReactionInfo::class.java)
            }
    }
}
