package com.naver.chatting.library.model

import com.naver.chatting.converter.ChannelKeyDeserializer
import pp.DeserializeUsing
import pp.SerializedName

/**
 * channelId is read through ChannelKeyDeserializer. reaction is var and may be replaced after
 * parsing.
 */
class ReactionData(
    @DeserializeUsing(ChannelKeyDeserializer::class)
    val channelId: ChannelKey,
    @SerializedName("messageNo")
    val messageNo: Int,
    var reaction: Reaction
)
