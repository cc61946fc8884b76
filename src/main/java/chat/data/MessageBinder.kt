/*
 * Routes MessageStatus events from an Observable to one of three listener kinds (chat, live or
 * lounge) by subscribing a private DisposableObserver to each stream. Each bind function moves
 * delivery to the Android main thread and returns the observer as the Disposable the caller keeps.
 * Observers reach their listener only through a WeakReference. On each event they pick the
 * status's concrete type and call the matching listener method. Once the listener is gone or the
 * observer is disposed, the next event disposes the subscription. The *Binding functions wrap the
 * bind functions as RxJava Functions that can be applied to any number of streams.
 */
package chat.data

import chat.listener.ChatEventListener
import com.naver.chatting.library.model.LiveMessageStatus
import com.naver.chatting.library.model.LoungeMessageStatus
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.PageData
import com.naver.chatting.library.model.SessionStatus
import event.ChannelStatusEvent
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.Observable
import listener.LiveChatEngineListener
import lounge.LoungeChatEngineListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.lang.ref.WeakReference

object MessageBinder {

    /**
     * One logger shared by the object and its three nested observers, which can reach it because
     * they are private classes inside the object.
     */
    private val logger = ChatLogger.getLogger(MessageBinder::class.java)

    /**
     * Subscribes at call time. observeOn makes every listener callback run on the Android main
     * thread, whatever thread emits. The returned Disposable is the ChatMessageObserver itself,
     * and the caller owns it: disposing it stops delivery.
     */
    fun bindChatMessages(chatMessageHandlerRefer: WeakReference<ChatEventListener>,
                         messageStatus: Observable<MessageStatus>
    ): Disposable = messageStatus.observeOn(AndroidSchedulers.mainThread()).subscribeWith(ChatMessageObserver(chatMessageHandlerRefer))

    /**
     * Holds the listener weakly, so this subscription does not keep it alive; the listener can be
     * collected while the stream is still running.
     */
    private class ChatMessageObserver(private val handlerRef: WeakReference<ChatEventListener>) : DisposableObserver<MessageStatus>() {
        // Completion is only logged; the listener is not told that the stream ended.
        override fun onComplete() {
            logger.debug("onComplete")
        }

        // handlerRef.get() is read once into a local, so the listener stays strongly reachable and
        // the same instance serves the whole dispatch.
        override fun onNext(messageStatus: MessageStatus) {
            val messageHandler = handlerRef.get()
            // Both checks guard delivery. A disposed observer never calls the listener, and a
            // collected listener sends control to the else branch, which ends the subscription.
            if (!isDisposed && messageHandler != null) {
                // Only the class of the status is logged, not its contents.
                logger.debug("bind messageStatus=" + messageStatus::class.java)

                // Any Throwable from a listener callback is logged and swallowed. One failing
                // callback therefore does not end the observer, and later events are still
                // delivered.
                try {
                    // Branches are tested top to bottom and only the first matching type runs. A
                    // status whose type matches no branch gets only the debug line above and
                    // reaches no listener method.
                    when (messageStatus) {
                        is SessionStatus.ConnectionFail -> {
                            messageHandler.onLoadStarted(-1)
                        }
                        is MessageStatus.RetrySendInfo -> {
                            messageHandler.onChannelIdChanged(messageStatus.info)
                        }
                        is SessionStatus.SessionSuccess -> {
                            messageHandler.onReady()
                        }
                        is SessionStatus.SessionFail -> {
                            messageHandler.onRequestError(messageStatus.errorCode, messageStatus.errorBody, messageStatus.errorCode.isRestricted)
                        }
                        is MessageStatus.SyncChannelSuccess -> {
                            messageHandler.onChannelClosed()
                        }
                        is ChannelStatusEvent -> {
                            messageHandler.onChannelStatusChanged(messageStatus.status, messageStatus.statusMessage)
                        }
                        is MessageStatus.MessagesArrived -> {
                            messageHandler.onMessagesReceived(messageStatus.chatMessageList, messageStatus.lastPage)
                        }
                        is MessageStatus.PreparedMessageExist -> {
                            messageHandler.onMessagesReplaced(messageStatus.chatMessageList)
                        }
                        is MessageStatus.MessageRefresh -> {
                            messageHandler.onDisconnected()
                        }
                        is MessageStatus.MessageChanged -> {
                            messageHandler.onMessagesAdded(messageStatus.chatMessages)
                        }
                        is MessageStatus.MessageRangeChanged -> {
                            messageHandler.onRangeChanged(messageStatus.startMessageNo, messageStatus.endMessageNo)
                        }
                        is MessageStatus.UserMessageReaction -> {
                            messageHandler.onReactionChanged(messageStatus.recentReactionInfo, messageStatus.reactionUpdateTime)
                        }
                        is MessageStatus.Prepared -> {
                            messageHandler.onMessageReceived(messageStatus.chatMessage)
                        }
                        is MessageStatus.EnqueueSuccess -> {
                            messageHandler.onMessageChanged(messageStatus.temporaryMessageNo, messageStatus.returnedMessage)
                        }
                        is MessageStatus.SendSuccess -> {
                            messageHandler.onMessageUpdated(messageStatus.temporaryMessageNo, messageStatus.returnedMessage, messageStatus.isLastPage)
                        }
                        is MessageStatus.SendFail -> {
                            // A SendFail without a returnedMessage reaches no callback, so the
                            // listener hears of a failure only when there is a message to attach
                            // it to.
                            if (messageStatus.returnedMessage != null) {
                                messageHandler.onMessageSendFailed(messageStatus.temporaryMessageNo, messageStatus.errorCode, messageStatus.returnedMessage!!)
                            }
                        }
                        is MessageStatus.NeedToTruncateFrom -> {
                            messageHandler.onUnreadCountChanged(messageStatus.firstReadableMessageNo)
                        }
                        is MessageStatus.InitializeFinished -> {
                            // The three message numbers go in this order: last read, latest on
                            // server, first on server. If the parameters share a type, the
                            // compiler will not catch a swap.
                            messageHandler.onCountsUpdated(messageStatus.lastReadMessageNo, messageStatus.latestServerMessageNo, messageStatus.serverFirstMessageNo)
                        }
                        is MessageStatus.ChannelChanged -> {
                            messageHandler.onChannelInfoUpdated(messageStatus.channelInfo)
                        }
                        is MessageStatus.UserChanged -> {
                            messageHandler.onUsersUpdated(messageStatus.userList)
                        }
                        is MessageStatus.KickMeMessage -> {
                            messageHandler.onDataCleared()
                        }
                        is MessageStatus.QuitMessage -> {
                            messageHandler.onSessionEnded()
                        }
                        is MessageStatus.BlockMessage -> {
                            messageHandler.onReconnecting()
                        }
                        is MessageStatus.CustomEvent -> {
                            messageHandler.onExtraDataReceived(messageStatus.event)
                        }
                        is MessageStatus.ChannelDisabled -> {
                            messageHandler.onLoginStatusChanged(messageStatus.disable)
                        }
                        is MessageStatus.CustomSendSuccess -> {
                            messageHandler.onNoticeReceived(messageStatus.tid)
                        }
                        is MessageStatus.CustomSendFail -> {
                            messageHandler.onUserStatusChanged(messageStatus.tid, messageStatus.errorCode)
                        }
                        is MessageStatus.MissingSection -> {
                            messageHandler.onRetry(messageStatus.missingNo)
                        }
                        is PageData -> {
                            messageHandler.onPageLoaded(messageStatus)
                        }
                        is MessageStatus.SyncMessageStart -> {
                            messageHandler.onTimeout()
                        }
                        is MessageStatus.SyncMessageComplete -> {
                            messageHandler.onStarted()
                        }
                        is MessageStatus.AddPage -> {
                            messageHandler.onMessagesLoaded(messageStatus.pivotNo, messageStatus.pagingResult, messageStatus.requestDirection)
                        }
                        is MessageStatus.NavigatePage -> {
                            messageHandler.onEventReceived(messageStatus.pagingResult)
                        }
                        is MessageStatus.UpdateMessage -> {
                            messageHandler.onMessageUpdateRequested(messageStatus.updateMessageData)
                        }
                        is MessageStatus.LeaveMeMessage -> {
                            messageHandler.onRefreshStarted()
                        }
                    }
                } catch (t: Throwable) {
                    logger.error("MessageHandler problem", t)
                }
            } else {
                // Reached when the listener was garbage-collected or the observer was already
                // disposed. Disposing here cancels the upstream, so no further events arrive.
                logger.debug("MessageBinder callback observable is disposed!!")
                dispose()
            }
        }

        // An error terminates the stream under Rx rules. It is only logged and the listener is not
        // told, so the listener gets no terminal callback of any kind.
        override fun onError(throwable: Throwable) {
            logger.error("onError", throwable)
        }
    }

    /**
     * Same subscription setup as bindChatMessages but for live listeners. Delivery stops when the
     * caller disposes the returned LiveMessageObserver, or on the first event after the listener
     * is collected.
     */
    fun bindLiveMessages(chatMessageHandlerRefer: WeakReference<LiveChatEngineListener>,
                         messageStatus: Observable<MessageStatus>
    ): Disposable = messageStatus.observeOn(AndroidSchedulers.mainThread()).subscribeWith(LiveMessageObserver(chatMessageHandlerRefer))

    /**
     * Live counterpart of ChatMessageObserver with its own set of handled statuses. Statuses
     * handled only by the chat observer, such as MessagesArrived, match no branch here and are
     * ignored.
     */
    private class LiveMessageObserver(private val handlerRef: WeakReference<LiveChatEngineListener>) : DisposableObserver<MessageStatus>() {
        override fun onComplete() {
            logger.debug("onComplete")
        }

        override fun onNext(messageStatus: MessageStatus) {
            // Read once so the listener cannot be collected partway through this dispatch.
            val messageHandler = handlerRef.get()
            if (!isDisposed && messageHandler != null) {
                logger.debug("bind messageStatus=" + messageStatus::class.java)

                try {
                    when (messageStatus) {
                        is SessionStatus.ConnectionFail -> {
                            messageHandler.onConnectionFail(-1)
                        }
                        is SessionStatus.SessionSuccess -> {
                            // authType!! throws if the session success carries no auth type. The
                            // catch below logs it, and onSessionSuccess is not called for that
                            // event.
                            messageHandler.onSessionSuccess(messageStatus.authType!!)
                        }
                        is SessionStatus.SessionFail -> {
                            messageHandler.onSessionFail(messageStatus.errorCode, messageStatus.errorBody, messageStatus.errorCode.isRestricted)
                        }
                        is LiveMessageStatus.LiveMessagesArrived -> {
                            messageHandler.onMessagesArrived(messageStatus.liveChatMessageList)
                        }
                        is LiveMessageStatus.LiveSendSuccess -> {
                            messageHandler.onMessageSendSuccess(messageStatus.returnedMessage)
                        }
                        is MessageStatus.CustomEvent -> {
                            messageHandler.onReceiveCustomEvent(messageStatus.event)
                        }
                        is LiveMessageStatus.LiveBlindEvent -> {
                            messageHandler.onReceiveBlindMessageInfo(messageStatus.blindMessageInfo)
                        }
                        is LiveMessageStatus.LiveBlockUser -> {
                            messageHandler.onBlockUser(messageStatus.memberKey, messageStatus.blockType)
                        }
                        is LiveMessageStatus.LiveKickUser -> {
                            messageHandler.onKickUser(messageStatus.kickedUserNoList)
                        }
                        is LiveMessageStatus.LiveNoticeEvent -> {
                            messageHandler.onNotice(messageStatus.liveNotice, messageStatus.pin)
                        }
                        is LiveMessageStatus.CloseLive -> {
                            messageHandler.onCloseLive()
                        }
                        is LiveMessageStatus.LiveUpdateMessageEvent -> {
                            messageHandler.onMessageChanged(messageStatus.liveUpdateMessageData)
                        }
                        is LiveMessageStatus.LiveChannelDisabled -> {
                            messageHandler.onLiveChannelDisabled(messageStatus.disable)
                        }
                        is LiveMessageStatus.LiveForceMessages -> {
                            messageHandler.onLiveForceMessages(messageStatus.liveChatMessageList)
                        }
                        is LiveMessageStatus.LeaveMeMessage -> {
                            messageHandler.onReceiveLeaveMeMessage()
                        }
                        is MessageStatus.Penalty -> {
                            // The penalty is unpacked into user key, type and extras, the same
                            // three arguments the lounge observer passes.
                            messageHandler.onPenalty(messageStatus.penalty.userKey, messageStatus.penalty.penaltyType, messageStatus.penalty.extras)
                        }
                    }
                } catch (t: Throwable) {
                    logger.error("MessageHandler problem", t)
                }
            } else {
                // Logged at warn here, while the chat observer logs the same case at debug; the
                // subscription is then disposed in the same way.
                logger.warn("MessageBinder callback observable is disposed!!")
                dispose()
            }
        }

        // Same terminal behaviour as the chat observer: logged only, listener not informed.
        override fun onError(throwable: Throwable) {
            logger.error("onError", throwable)
        }
    }

    /**
     * Same setup for lounge listeners. Delivery moves to the main thread, and the returned
     * observer is the handle to dispose.
     */
    fun bindLoungeMessages(loungeMessageHandlerRefer: WeakReference<LoungeChatEngineListener>,
                           messageStatus: Observable<MessageStatus>
    ): Disposable = messageStatus.observeOn(AndroidSchedulers.mainThread()).subscribeWith(LoungeMessageObserver(loungeMessageHandlerRefer))

    /**
     * Lounge counterpart of the observers above. Its ConnectionFail and SessionFail branches call
     * the same onLoadStarted(-1) and onRequestError names the chat observer uses, while session
     * success goes to onSessionSuccess with the auth type.
     */
    private class LoungeMessageObserver(private val handlerRef: WeakReference<LoungeChatEngineListener>) : DisposableObserver<MessageStatus>() {
        override fun onComplete() {
            logger.debug("onComplete")
        }

        override fun onNext(messageStatus: MessageStatus) {
            val messageHandler = handlerRef.get()
            if (!isDisposed && messageHandler != null) {
                logger.debug("bind messageStatus=" + messageStatus::class.java)

                try {
                    when (messageStatus) {
                        is SessionStatus.ConnectionFail -> {
                            messageHandler.onLoadStarted(-1)
                        }
                        is SessionStatus.SessionSuccess -> {
                            // As in the live observer, a missing authType throws and is logged by
                            // the catch, and this callback is skipped.
                            messageHandler.onSessionSuccess(messageStatus.authType!!)
                        }
                        is SessionStatus.SessionFail -> {
                            messageHandler.onRequestError(messageStatus.errorCode, messageStatus.errorBody, messageStatus.errorCode.isRestricted)
                        }
                        is LoungeMessageStatus.LoungeMessagesArrived -> {
                            messageHandler.onLoungeMessagesArrived(messageStatus.loungeChatMessageList)
                        }
                        is LoungeMessageStatus.LoungeSendSuccess -> {
                            messageHandler.onLoungeSendSuccess(messageStatus.returnedMessage)
                        }
                        is MessageStatus.CustomEvent -> {
                            messageHandler.onCustomEvent(messageStatus.event)
                        }
                        is LoungeMessageStatus.LoungeBlindEvent -> {
                            messageHandler.onLoungeBlindEvent(messageStatus.blindMessageInfo)
                        }
                        is LoungeMessageStatus.LoungeBlockUser -> {
                            messageHandler.onLoungeBlockUser(messageStatus.memberKey, messageStatus.blockType)
                        }
                        is LoungeMessageStatus.LoungeKickUser -> {
                            messageHandler.onLoungeKickUser(messageStatus.kickedUserNoList)
                        }
                        is LoungeMessageStatus.LoungeNoticeEvent -> {
                            messageHandler.onLoungeNoticeEvent(messageStatus.loungeNotice, messageStatus.pin)
                        }
                        is LoungeMessageStatus.CloseLounge -> {
                            messageHandler.onCloseLounge()
                        }
                        is LoungeMessageStatus.LoungeUpdateMessageEvent -> {
                            messageHandler.onLoungeUpdateMessageEvent(messageStatus.loungeUpdateMessageData)
                        }
                        is LoungeMessageStatus.LoungeChannelDisabled -> {
                            messageHandler.onLoungeChannelDisabled(messageStatus.disable)
                        }
                        is LoungeMessageStatus.LoungeForceMessages -> {
                            messageHandler.onLoungeForceMessages(messageStatus.loungeChatMessageList)
                        }
                        is LoungeMessageStatus.LeaveMeMessage -> {
                            messageHandler.onLeaveMe()
                        }
                        is MessageStatus.Penalty -> {
                            messageHandler.onPenalty(messageStatus.penalty.userKey, messageStatus.penalty.penaltyType, messageStatus.penalty.extras)
                        }
                    }
                } catch (t: Throwable) {
                    logger.error("MessageHandler problem", t)
                }
            } else {
                // Listener gone or observer disposed: the subscription ends on the first event
                // that arrives after that.
                logger.warn("MessageBinder callback observable is disposed!!")
                dispose()
            }
        }

        override fun onError(throwable: Throwable) {
            logger.error("onError", throwable)
        }
    }

    /**
     * Each invocation of the returned Function on a stream creates a separate subscription. All of them
     * share the same weak listener reference.
     */
    fun chatMessageBinding(chatMessageHandlerRefer: WeakReference<ChatEventListener>): Function<Observable<MessageStatus>, Disposable> =
        Function<Observable<MessageStatus>, Disposable> { bindChatMessages(chatMessageHandlerRefer, it) }

    /**
     * Live version of chatMessageBinding. Holding this Function keeps only the weak reference, not
     * the listener itself.
     */
    fun liveMessageBinding(chatMessageHandlerRefer: WeakReference<LiveChatEngineListener>): Function<Observable<MessageStatus>, Disposable> =
        Function<Observable<MessageStatus>, Disposable> { bindLiveMessages(chatMessageHandlerRefer, it) }

    /**
     * Lounge version. Each Disposable it returns has to be disposed on its own, since disposing
     * one leaves the other subscriptions running.
     */
    fun loungeMessageBinding(chatMessageHandlerRefer: WeakReference<LoungeChatEngineListener>): Function<Observable<MessageStatus>, Disposable> =
        Function<Observable<MessageStatus>, Disposable> { bindLoungeMessages(chatMessageHandlerRefer, it) }
}
