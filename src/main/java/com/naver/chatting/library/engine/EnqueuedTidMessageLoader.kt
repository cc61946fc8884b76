/*
 * Asks chatService for the current channel's messages that match a list of tid values. The list is
 * passed through unchanged, and the service's stream is returned as is.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import io.reactivex.ObservableSource
internal class EnqueuedTidMessageLoader(private val interactor: ChatEngineInteractor) : (List<Int>) -> ObservableSource<List<ChatMessage>> {
    override fun invoke(enqueuedTidList: List<Int>): ObservableSource<List<ChatMessage>> = with(interactor) {
        chatService.getMessageListByTid(channelId, enqueuedTidList)
    }
}
