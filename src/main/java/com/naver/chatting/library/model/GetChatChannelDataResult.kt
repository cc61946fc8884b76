/*
 * Bundles prepared messages, deleted message numbers, users, and optional channel info and page
 * data.
 */
package com.naver.chatting.library.model

class GetChatChannelDataResult(
    val preparedMessageList: List<ChatMessage>,
    val deletedMessageSet: Set<Int>,
    val userList: List<ChatUser>,
    val channelInfo: ChannelInfo?,
    val pageData: PageData?
) {
}
