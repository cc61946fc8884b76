/*
 * Holds a blind notice parsed by Gson: channel, message time, two user keys and a blind type;
 * userKey also reads the "uid" field.
 */
package com.naver.chatting.library.model

import com.google.gson.annotations.SerializedName
class LiveBlindMessageInfo(
    @SerializedName("channelId")
    var channelKey: ChannelKey?,

    @SerializedName("messageTime")
    var messageTime: Long,

    @SerializedName(value = "userId", alternate = ["uid"])
        var userKey: UserKey?,

    @SerializedName("blindUserId")
        var blindUserKey: UserKey?,

    @SerializedName("blindType")
        var blindType: BlindType?
)
