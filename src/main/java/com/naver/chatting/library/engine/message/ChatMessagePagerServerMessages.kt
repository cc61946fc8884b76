/*
 * Tops up a page of server messages with messages from the local store when the server returned
 * fewer than pageSize. The list is sorted first. The store is then asked for the missing count in
 * the given direction, starting from the first message number or from defaultNo when the list is
 * empty. The two lists are merged, while a full page passes through unchanged.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.RequestDirection
import java.util.Collections
import io.reactivex.Observable
import io.reactivex.ObservableSource
internal class ChatMessagePagerServerMessages(
        private val pager: ChatMessagePager,
        private val defaultNo: Int,
        private val pageSize: Int,
        private val direction: RequestDirection)
    : (List<ChatMessage>) -> ObservableSource<out List<ChatMessage>> {

        override fun invoke(serverMessageList: List<ChatMessage>): ObservableSource<out List<ChatMessage>> {
            ChatMessagePager.getLogger().info("서버에서 일부 메시지 도착")
            // Sorts in place, so the caller's list is reordered and index 0 becomes the first
            // message by the pager's comparator.
            Collections.sort(serverMessageList, ChatMessagePager.messageComparatorOf(pager))

            val messageNo = when (serverMessageList.isEmpty()) {
                true -> defaultNo
                else -> serverMessageList[0].messageNo
            }
            // For example, pageSize 30 with 12 server messages asks the store for 18 more, while
            // 30 or more server messages gives zero or less and skips the store.
            val needToReceiveCount = pageSize - serverMessageList.size

            return if (needToReceiveCount >= 1) {
                return ChatMessagePager.chatEngineInteractorOf(pager)
                        .getMessageStore()
                        .loadMessages(ChatMessagePager.channelKeyOf(pager), direction, messageNo, needToReceiveCount)
                        .w1()
                        .map(ChatMessagePagerLocalMerger(serverMessageList))
            } else {
                Observable.just(serverMessageList)
            }
        }
}
