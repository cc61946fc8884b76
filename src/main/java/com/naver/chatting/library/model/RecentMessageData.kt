/*
 * Gson model of a list of chat messages with message-number bounds and an unread count. The class
 * is open and most fields are mutable, so they can be updated in place. pageMemberKey comes from
 * the JSON key pageMemberId and may be null.
 */
package com.naver.chatting.library.model

import com.google.gson.annotations.SerializedName
open class RecentMessageData(
    @SerializedName("messageList")
    var messageList: MutableList<ChatMessage>,
    @SerializedName("userLastMessageNo")
    var userLastMessageNo: Int,
    @SerializedName("firstMessageNo")
    var firstMessageNo: Int,
    @SerializedName("userFirstMessageNo")
    var userFirstMessageNo: Int,
    @SerializedName("userUnreadCount")
    var userUnreadCount: Int,
    @SerializedName("lastMessageNo")
    var lastMessageNo: Int,
    @SerializedName("pageMemberId")
    val pageMemberKey: UserKey?
)
