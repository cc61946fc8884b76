/*
 * Sends a chat message through the repository and flatMaps each send result through
 * SendResultMapper into message statuses.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource

internal class SendMessageMapper(
    private val interactor: ChatEngineInteractor,
    private val key: ChannelKey,
    private val message: ChatMessage
) : (ChatMessage) -> ObservableSource<out MessageStatus> {

    override fun invoke(chatMessage: ChatMessage): ObservableSource<out MessageStatus> {
        // The argument is what gets sent; the constructor's key and message only reach
        // SendResultMapper to locate the prepared entry.
        return interactor.repository.sendMessage(chatMessage)
            .flatMap(SendResultMapper(interactor, key, message))
    }

}
