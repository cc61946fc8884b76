/*
 * Gson model for a blind notice on one message, reading channelId into channelKey and userId or
 * uid into userKey, with messageNo publicly readable.
 */
package com.naver.chatting.library.model

import com.google.gson.annotations.SerializedName
class LoungeBlindMessageInfo(
    @SerializedName("channelId")
    var channelKey: ChannelKey?,
    messageNo: Int,
    @SerializedName(value = "userId", alternate = ["uid"])
    var userKey: UserKey?,
    @SerializedName("blindType")
    var blindType: BlindType?
) {
    // Only writable through setMessageTime
    @SerializedName("messageNo")
    var messageNo: Int = messageNo
        private set

    fun setMessageTime(messageNo:Int) {
        this.messageNo = messageNo
    }
}
