/*
 * Pairs a chat channel with a list of integer message numbers.
 */
package com.naver.chatting.library.model

class ChatMessageSearchResult(
    val chatChannel: ChatChannel,
    val messageNoList: List<Int>
)
