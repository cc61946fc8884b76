/*
 * Extends RecentMessageData with a lounge message list filled from the "messageList" key, while
 * the parent gets an empty list and the counters and page member key unchanged.
 */
package com.naver.chatting.library.model

import com.google.gson.annotations.SerializedName
class LoungeRecentMessageData(
        @SerializedName("messageList") var loungeMessageList: List<LoungeChatMessage>,
        userLastMessageNo: Int,
        firstMessageNo: Int,
        userFirstMessageNo: Int,
        userUnreadCount: Int,
        lastMessageNo: Int,
        pageMemberKey: UserKey?
) : RecentMessageData(mutableListOf(), userLastMessageNo, firstMessageNo, userFirstMessageNo, userUnreadCount, lastMessageNo, pageMemberKey)
