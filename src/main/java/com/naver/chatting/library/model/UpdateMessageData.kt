/*
 * Carries an edited message's new content, extras and update time, and Gson reads the channel from
 * channelId or cid.
 */
package com.naver.chatting.library.model

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class UpdateMessageData(
        @SerializedName(value="channelId", alternate = ["cid"])
        val channelKey: ChannelKey,
        val messageNo: Int,
        val content: String,
        val extras: JSONObject?,
        val updateTime: Long
) {

}
