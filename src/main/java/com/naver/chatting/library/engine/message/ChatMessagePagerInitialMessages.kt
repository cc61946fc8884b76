/*
 * Turns the first batch of loaded messages into a stream of MessageStatus values. Only messages
 * whose numbers lie strictly inside the page map's _channel_first and _channel_last bounds are
 * kept. Chat users are attached to the kept messages, which are then decorated on the io
 * scheduler. When ReadCountSyncer reports a range for the batch's first and last entries that also
 * lies strictly inside those bounds, a MessagesArrived status for the kept messages is merged in
 * beside the decorated output.
 */
package com.naver.chatting.library.engine.message

import chat.data.ReadCountSyncer
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
internal class ChatMessagePagerInitialMessages(private val pager: ChatMessagePager)
    : (List<ChatMessage>) -> ObservableSource<out MessageStatus> {

    override fun invoke(chatMessageList: List<ChatMessage>): ObservableSource<out MessageStatus> {
        // An empty batch completes at once without touching the user map or decorator, and this
        // also keeps the index lookups below from failing.
        if (chatMessageList.isEmpty()) {
            return Observable.empty()
        }

        val targetList = mutableListOf<ChatMessage>().apply {
            for (chatMessage in chatMessageList) {
                // Both bounds are exclusive: with _channel_first 10 and _channel_last 20, only
                // numbers 11 to 19 are kept.
                if (chatMessage.messageNo < ChatMessagePager.pageMapOf(pager)._channel_last &&
                        chatMessage.messageNo > ChatMessagePager.pageMapOf(pager)._channel_first) {
                    add(chatMessage)
                }
            }
        }

        ChatMessagePager.chatUserMapOf(pager).assignChatUserTo(targetList)

        val observableList = mutableListOf<Observable<out MessageStatus>>()


        val initialMessageObservable = ChatMessagePager.messageDecoratorOf(pager)
                .decorate(targetList, ChatMessagePager.pageMapOf(pager), true)
                .subscribeOn(Schedulers.io())
        observableList.add(initialMessageObservable)

        // The range comes from the unfiltered batch's first and last entries, and a null result
        // adds no MessagesArrived status.
        ReadCountSyncer.instance.messageRangePair(
                chatMessageList[0],
                chatMessageList[chatMessageList.size - 1]
        )?.let {
            // full range (first ~ last)
            if (it.second < ChatMessagePager.pageMapOf(pager)._channel_last &&
                    it.first > ChatMessagePager.pageMapOf(pager)._channel_first) {
                observableList.add(Observable.just(MessageStatus.MessagesArrived(targetList, true)))
            }
        }

        // merge subscribes to both sources together, so the immediate MessagesArrived status can
        // arrive before the decoration running on io finishes.
        return Observable.merge(observableList)
    }
}
