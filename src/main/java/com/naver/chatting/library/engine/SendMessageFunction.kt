/*
 * Prepares a chat message through the injected mapper and then sends it, reporting progress as
 * MessageStatus values. The returned stream always emits Prepared first. The mapper's result then
 * goes to SendMessageSingleFunction, and a mapper error is turned into a failure status instead of
 * ending the stream with an error.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import kotlin.jvm.functions.Function1

/**
 * mapper에서 정한 채팅 전처리 해서 메시지 전송 한다.
 * 1. 전처리 된 MessageStatus.Prepared 방출
 * 2. 전처리 된 채팅을 발송한다.
 */
internal class SendMessageFunction(
    private val mapper: Function<ChatMessage, Single<ChatMessage>>,
    private val interactor: ChatEngineInteractor,
    private val channelKey: ChannelKey,
) : Function1<ChatMessage, ObservableSource<out MessageStatus>> {

    /**
     * Uses the three-mapper flatMap overload. If the mapper succeeds, its message goes to
     * SendMessageSingleFunction. If it errors, one sendFailed status is emitted. On completion
     * nothing extra is emitted. For example, a failing mapper yields Prepared, then sendFailed,
     * then completion.
     */
    override fun invoke(chatMessage: ChatMessage): ObservableSource<out MessageStatus> {
        // mapper에서 정한 전처리 동작 한다
        return mapper.apply(chatMessage)
            .toObservable()
            .flatMap(
                SendMessageSingleFunction(interactor, channelKey, chatMessage),
                {
                    // The failure status is keyed by the original message's tempMessageNo, because
                    // a failed mapper leaves no prepared message to take it from.
                    interactor.pager.statusFactory
                        .sendFailed(channelKey, chatMessage.tempMessageNo, SCErrorCode.ERR_INTERNAL_ERROR)
                },
                Callable { Observable.empty<MessageStatus>() })
            .startWith(Observable.just(MessageStatus.Prepared(chatMessage)))
    }
}
