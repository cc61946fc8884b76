/*
 * Pairs a channel key and message number with that message's Reaction. ChannelKeyDeserializer
 * reads the channel id from JSON.
 */
package com.naver.chatting.library.model

import com.naver.chatting.converter.ChannelKeyDeserializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
class ReactionData(
    @JsonAdapter(ChannelKeyDeserializer::class)
    val channelId: ChannelKey,
    @SerializedName("messageNo")
    val messageNo: Int,
    var reaction: Reaction
)
