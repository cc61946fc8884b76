/*
 * Resends a fixed list of messages each time it is invoked, ignoring the Long argument. The
 * messages are grouped by channelId, and each group subscribes on the io scheduler. Inside a
 * group, concatMap sends one message at a time in list order, while flatMap lets different
 * channels run concurrently. Each send retries its flush subject through interactor.handleRetry,
 * and the result is passed to handleSentMessage.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.functions.Function1

internal class SendPreparedMessagesBatchFunction(
    private val messages: List<ChatMessage>,
    private val interactor: ChatEngineInteractor,
) : Function1<Long, ObservableSource<out MessageStatus>> {

    // 채널별로 묶어서 채널 안의 메시지는 순서대로 재발송한다
    override fun invoke(it: Long): ObservableSource<out MessageStatus> = Observable.fromIterable(messages)
        .doOnNext { chatMessage ->
            ChatEngineInteractor.logger.i("batch chatMessage=${chatMessage.message}")
            // Marks the message objects themselves, so the caller's list items remain flagged as
            // retries after the batch runs.
            chatMessage.retry = true
        }
        .groupBy { it.channelId }
        .flatMap { group ->
            group
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMap { chatMessage ->
                    interactor.repository
                        .getFlushSubject(chatMessage)
                        .retryWhen { errors ->
                            interactor.handleRetry(
                                errors,
                                group.key!!,
                                chatMessage.messageNo
                            )
                        }
                        .flatMap { apiResult ->
                            interactor.handleSentMessage(
                                group.key!!,
                                chatMessage.messageNo,
                                apiResult.message!!
                            )
                        }
                }
        }
}
