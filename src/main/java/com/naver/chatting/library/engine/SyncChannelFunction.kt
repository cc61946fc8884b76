/*
 * Notifies the channel listener about the kinds of status it recognises, then re-emits the same
 * status unchanged as a one-item Observable. This makes it usable inside flatMap as a side-effect
 * step.
 */
package com.naver.chatting.library.engine

import event.ChannelStatusEvent
import chat.listener.ChannelEventListener
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.functions.Function1

internal class SyncChannelFunction(
    private val channelListener: ChannelEventListener,
) : Function1<MessageStatus, ObservableSource<out MessageStatus>> {

    override fun invoke(messageStatus: MessageStatus): ObservableSource<out MessageStatus> {
        // SyncChannelSuccess is reported as the channel closing. Any other status that implements
        // ChannelStatusEvent passes its status and statusMessage to the listener.
        if (messageStatus is MessageStatus.SyncChannelSuccess) {
            channelListener.onChannelClosed()
        } else if (messageStatus is ChannelStatusEvent) {
            channelListener.onChannelStatusChanged(
                messageStatus.status,
                messageStatus.statusMessage
            )
        }
        // This check is independent of the one above, so a status that matches a branch in each
        // chain triggers two callbacks.
        if (messageStatus is MessageStatus.ChannelChanged) {
            channelListener.onChannelInfoUpdated(messageStatus.channelInfo)
        } else if (messageStatus is MessageStatus.UserChanged) {
            channelListener.onUsersUpdated(messageStatus.userList)
        }
        return Observable.just(messageStatus)
    }
}
