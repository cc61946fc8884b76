/*
 * Keeps the messages the user asked to send in a holder, sends them through the chat service, and
 * turns each server response into MessageStatus events while writing the status changes to the
 * repository. prepareMessage registers a message for this manager's channel. sendPreparedMessage
 * or sendMessage then push it, and server results are matched back to held messages by tid, moving
 * them to ENQUEUE, SEND_SUCCESS or SEND_FAIL. retrySendMessages and retryAllSendingMessages resend
 * held messages after a session loss and mark as failed any message older than five minutes. Every
 * method and property getter locks on the instance, but the Observables they return do their work
 * later, on the send dispatcher or the io scheduler.
 */
package com.naver.chatting.library.engine.message

import chat.data.ChatExecutors
import chat.data.ChatLogger
import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.engine.ChatRepository
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ChatUserMap
import com.naver.chatting.library.model.GenericRunnable
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.PreparedMessageHolder
import com.naver.chatting.library.model.SendResult
import com.naver.chatting.library.service.ChatService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 전송 요청한 메시지들을 관리하는 클래스
 */
internal class PrepareMessageManager(private val channelKey: ChannelKey,
                                     private val isLastPage: AtomicBoolean,
                                     private val chatService: ChatService,
                                     private val chatRepository: ChatRepository,
                                     private val chatMessagePageMap: ChatMessageSparseArray,
                                     private val chatUserMap: ChatUserMap,
                                     private val notiMessageListener: GenericRunnable<ChatMessage>) {
    
    companion object {
        private val logger = ChatLogger.getLogger(PrepareMessageManager::class.java)
    }

    /**
     * 전송 요청한 메시지들을 관리할 객체
     */
    private val preparedMessageHolder = PreparedMessageHolder()

    /**
     * 세션이 끊기기 전에 보내지못한 메시지에 대해 재처리
     */
    @Synchronized
    fun retrySendMessages(chatMessageList: List<ChatMessage>): Observable<MessageStatus> {
        // Statuses are collected in input order and concatenated, so events come out per message
        // in that order, followed by one RetrySendInfo summary at the end.
        val messageObservables = mutableListOf<Observable<MessageStatus>>()
        // This is 300000 ms. For example, if now is 12:10:00, a message created at 12:04:59 is
        // before the 12:05:00 cutoff, so it is marked failed and not resent.
        val SEND_LIMIT = 1000L * 60 * 5 // 5분
        val compareTime = Date(System.currentTimeMillis() - SEND_LIMIT)
        var retryCount = 0
        for (chatMessage in chatMessageList) {
            if (chatMessage.createdYmdt.before(compareTime)) { // 일정 시간 이상 된 메시지는 전송하지 않고 Fail로 체크
                // The returned pair holds the previous status and the held message. When the tid
                // is not held, the result is null and nothing is emitted for that message, not
                // even a failure.
                val messagePair = preparedMessageHolder
                        .changeSendStatusByTid(chatMessage.tid, ChatMessage.SendStatus.SEND_FAIL)
                if (messagePair != null) {
                    val prevStatus: Int = messagePair.first
                    val sendingMessage: ChatMessage = messagePair.second
                    // The SendFail event is emitted at once with a network error code, before the
                    // repository write below runs.
                    val statusObservable = Observable.just<MessageStatus>(MessageStatus
                            .SendFail(prevStatus, SCErrorCode.ERR_NETWORK_ERROR, sendingMessage))
                    messageObservables.add(statusObservable)

                    // The Completable emits no items, so it is converted and cast only so it fits
                    // the list of status streams. It only completes, on the io scheduler, after
                    // the repository update.
                    val updateStatusObservable = chatRepository
                            .updatePreparedSendStatus(channelKey, messagePair.first, messagePair.second.messageNo, ChatMessage.SendStatus.SEND_FAIL)
                            .toObservable<Any>()
                            .cast(MessageStatus::class.java)
                            .subscribeOn(Schedulers.io())
                    messageObservables.add(updateStatusObservable)
                    logger.debug("syncChannel - setFailMessage since before 60 seconds")
                }
            } else {
                // Only resent messages are counted, so the summary shows how many of the total
                // were actually retried.
                ++retryCount
                chatMessage.retry = true // 재전송 여부를 체크
                // Concat subscribes to each stream only after the previous one completes, so these
                // resends run one after another, in order.
                val retrySendMessage = sendMessage(channelKey, chatMessage)
                messageObservables.add(retrySendMessage)
                logger.debug("syncChannel - retrySendMessage since after 60 seconds")
            }
        }
        // Example: three messages, one of them older than the cutoff, gives "totalCnt : 3,
        // retryCnt : 2".
        val retryInfo = String.format(Locale.getDefault(), "totalCnt : %d, retryCnt : %d", chatMessageList.size, retryCount)
        val retryInfoObservable = Observable.just<MessageStatus>(MessageStatus.RetrySendInfo(retryInfo))
        messageObservables.add(retryInfoObservable)
        return Observable.concat(messageObservables)
    }
    
    @Synchronized
    fun sendPreparedMessage(messageNo: Int, isRetry: Boolean): Observable<MessageStatus> {
        // The message is looked up by its local messageNo. It must have been registered earlier by
        // prepareMessage or addPreparedMessages.
        val messageToSend = preparedMessageHolder.getByMessageNo(messageNo)
        if (messageToSend == null) { // 본문에서 prepareMessage로 준비되어 있어야 한다.
            logger.error("not prepared!!!")
            return Observable.just<MessageStatus>(MessageStatus.SendFail(messageNo, SCErrorCode.ERR_INTERNAL_ERROR, null))
        }
        // A first send is accepted only when the held message is flagged bySession. A retry skips
        // this check and sets the flag itself below.
        if (!messageToSend.bySession && !isRetry) {
            logger.error("not through session !!!")
            return Observable.just<MessageStatus>(MessageStatus.SendFail(messageNo, SCErrorCode.ERR_INTERNAL_ERROR, messageToSend))
        }
        if (isRetry) {
            // 상태 체크
            if (messageToSend.sendStatus != ChatMessage.SendStatus.SEND_FAIL && messageToSend.sendStatus != ChatMessage.SendStatus.SENDING) {
                logger.error("not prepared!!!")
                return Observable.just<MessageStatus>(MessageStatus.SendFail(messageNo, SCErrorCode.ERR_INTERNAL_ERROR, messageToSend))
            }
            // Before resending, the message is reset to SENDING and flagged bySession, so
            // sendingMessagesBySession and retryAllSendingMessages will pick it up if the session
            // drops again.
            messageToSend.sendStatus = ChatMessage.SendStatus.SENDING
            messageToSend.bySession = true
            messageToSend.retry = true
        }
        return sendMessage(channelKey, messageToSend)
    }

    /**
     * 메시지 전송 RxJava
     */
    @Synchronized
    fun sendMessage(channelId: ChannelKey, messageToSend: ChatMessage): Observable<MessageStatus> {
        logger.debug("sendMessage=" + messageToSend.message)
        // Raw service results are handled on the send dispatcher. Each result carries a tid that
        // links it back to a held message.
        return chatService.sendMessage(channelId, messageToSend)
                .observeOn(ChatExecutors.instance.sendDispatcher)
                .flatMap { messageStatus ->
                    logger.debug("[Res] sendMsg raw! : ${messageStatus.javaClass}")
                    // A result with a matching held message yields a repository write followed by
                    // one status event. A result with no match falls through to the empty stream
                    // at the end.
                    when (messageStatus) {
                        is SendResult.EnqueueSuccessRaw -> {
                            // 메시지 enqueue 성공
                            val messagePair = preparedMessageHolder
                                    .changeSendStatusByTid(messageStatus.tid, ChatMessage.SendStatus.ENQUEUE)
                            if (messagePair != null) {
                                // prepare된 메시지만 처리한다.
                                val prevStatus = messagePair.first
                                val sendingMessage = messagePair.second
                                return@flatMap chatRepository
                                        .updatePreparedSendStatus(channelId, prevStatus, sendingMessage.messageNo, ChatMessage.SendStatus.ENQUEUE)
                                        .andThen(Observable.just<MessageStatus>(MessageStatus.EnqueueSuccess(prevStatus, sendingMessage)))
                            }
                        }
                        is SendResult.SendSuccessRaw -> {
                            // 메시지 전송 성공
                            val messagePair = preparedMessageHolder
                                    .changeSendStatusByTid(messageStatus.tid, messageStatus.serverMessageNo, ChatMessage.SendStatus.SEND_SUCCESS)
                            if (messagePair != null) {
                                // prepare된 메시지만 처리한다.
                                val oldMessageNo = messagePair.first
                                val chatMessage = messagePair.second
                                // 응답 메시지의 서버 시간을 기록한다.
                                chatMessage.createdYmdt = Date(messageStatus.serverMessageTime)
                                chatMessage.updateYmdt = Date(messageStatus.serverMessageTime)
                                // The listener is called directly here, before the save below is
                                // subscribed, so it sees the message before it is persisted.
                                notiMessageListener.run(chatMessage)
                                return@flatMap chatRepository
                                        .saveChatMessage(channelId, chatMessage)
                                        .andThen(Observable.just<MessageStatus>(MessageStatus
                                                .SendSuccess(oldMessageNo, chatMessage, isLastPage.get())))
                            }

                        }
                        is SendResult.SendFailRaw -> {
                            // The tid and error code are logged even when no held message matches.
                            logger.info("[onSendFail] mChannelId:" + channelId + ", tid:" + messageStatus.tid + ", errorCode : " + messageStatus.errorCode)
                            logger.debug("[Res] sendMsg failed! : $messageStatus")
                            // 메시지 전송 (재)실패
                            val messagePair = preparedMessageHolder
                                    .changeSendStatusByTid(messageStatus.tid, ChatMessage.SendStatus.SEND_FAIL)
                            if (messagePair != null) {
                                // prepare된 메시지만 처리한다.
                                return@flatMap chatRepository
                                        .updatePreparedSendStatus(channelId, messagePair.first, messagePair.second.messageNo, ChatMessage.SendStatus.SEND_FAIL)
                                        .andThen(Observable.just<MessageStatus>(MessageStatus
                                                .SendFail(messagePair.first, messageStatus.errorCode, messagePair.second)))
                            }
                        }
                    }
                    // Responses for tids that are not held, such as messages already removed or
                    // cleared, produce no status.
                    return@flatMap Observable.empty<MessageStatus>()
                }
                .onErrorReturnItem(MessageStatus.Empty())
    }

    /**
     * 메시지들을 PreparedMessage에 등록한다.
     */
    @Synchronized
    fun addPreparedMessages(chatMessageList: List<ChatMessage>) {
        // An empty list is not passed to the holder.
        if (chatMessageList.size > 0) {
            preparedMessageHolder.add(chatMessageList)
        }
    }

    /**
     * PreparedMessage에 등록한다.
     */
    @Synchronized
    fun prepareMessage(channelId: ChannelKey, messageToSend: ChatMessage): ChatMessage {
        // assign sender
        if (!ChannelKey.isEmpty(channelId) && channelId == channelKey) {
            // A sender is assigned only when the given key is non-empty and equals this manager's
            // channel.
            chatUserMap.assignChatUserTo(messageToSend)
        }
        // The copy is taken after the sender is assigned, so it carries the sender. The caller
        // gets this copy, while the holder keeps the passed instance. The !! throws if copy()
        // returns null.
        val preparedClone = messageToSend.copy()!!

        // For another channel nothing is held, so later server responses for this message find no
        // pair and emit nothing.
        if (!ChannelKey.isEmpty(channelId) && channelId == channelKey) {
            preparedMessageHolder.add(messageToSend)
        }

        return preparedClone
    }

    /**
     * 모든 메시지를 삭제한다.
     */
    @Synchronized
    fun clearPreparedMessages() {
        // After clearing, every pending response for earlier messages is ignored, because its tid
        // no longer matches.
        preparedMessageHolder.clear()
    }

    /**
     * Each read goes through the instance lock, so it never overlaps another locked method's
     * change to the holder.
     */
    @get:Synchronized
    val preparedMessages: List<ChatMessage>
        get() = preparedMessageHolder.all

    @get:Synchronized
    val sendingMessagesBySession: List<ChatMessage>
        get() = preparedMessageHolder.allSendingChatMessageBySession

    @Synchronized
    fun findPreparedMessage(chatMessage: ChatMessage): ChatMessage? {
        // Only the tid is compared. The sender is checked separately by isSameUser.
        return preparedMessageHolder.getByTid(chatMessage.tid)
    }

    /**
     * enqueue 된 메시지 중 성공한 메시지 목록에 없는 메시지(ChatMessage 리스트)를 반환한다.
     */
    @Synchronized
    fun getFailedAfterEnqueuedMessages(enqueuedMessageList: List<ChatMessage>, successAfterEnqueuedMessageList: List<ChatMessage>): List<ChatMessage> {
        val enqueuedBeforeSuccessMessageMapByTid = HashMap<Int, ChatMessage>()
        // With no successes, the caller's own list is returned, not a copy.
        if (successAfterEnqueuedMessageList.isEmpty()) {
            return enqueuedMessageList
        }
        // The map is keyed by tid, so if two enqueued messages share a tid, the later one wins.
        for (chatMessageToSend in enqueuedMessageList)
            enqueuedBeforeSuccessMessageMapByTid.put(chatMessageToSend.tid, chatMessageToSend)

        // Example: enqueued tids 1, 2, 3 and success tid 2 leave the messages with tids 1 and 3.
        // Their order follows HashMap iteration, not the input order.
        for (chatMessageToSend in successAfterEnqueuedMessageList)
            enqueuedBeforeSuccessMessageMapByTid.remove(chatMessageToSend.tid)

        logger.debug("getFailedAfterEnqueuedMessageList - enqueuedMessageListSize : " + enqueuedMessageList.size + "   " +
                "successMessageListSize : " + successAfterEnqueuedMessageList.size)
        logger.debug("getFailedAfterEnqueuedMessageList - failedMessageListSize : " + enqueuedBeforeSuccessMessageMapByTid.values.size)

        return ArrayList(enqueuedBeforeSuccessMessageMapByTid.values)
    }

    /**
     * A null second message always gives false. Otherwise only userKey is compared.
     */
    @Synchronized
    fun isSameUser(chatMessage: ChatMessage, message: ChatMessage?): Boolean {
        // 두 메시지의 작성자가 동일한지 체크한다.
        // userKey 가 같은지 체크
        return message != null && chatMessage.userKey == message.userKey
    }

    /**
     * prepare된 메시지에 대해 updateSendFailStatus를 수행
     */
    @Synchronized
    fun notifySendFailMessageToUI(failedMessageList: List<ChatMessage>): Observable<MessageStatus> {
        // The holder builds a lookup map from the failed list once, before the stream starts.
        val preparedBeforeSuccessMessageMapByTid = preparedMessageHolder.getMapByTid(failedMessageList)

        return Observable.fromIterable(failedMessageList)
            .filter { chatMessage -> preparedBeforeSuccessMessageMapByTid.containsKey(chatMessage.messageNo) }
            .flatMap { chatMessage ->
                val preparedBeforeSuccess = preparedBeforeSuccessMessageMapByTid[chatMessage.messageNo]
                if (preparedBeforeSuccess != null) {
                    // Each match goes through the same failure path, with ERR_INTERNAL_ERROR.
                    // flatMap merges the results, so their order is not guaranteed.
                    return@flatMap updateSendFailStatus(channelKey, preparedBeforeSuccess.messageNo, SCErrorCode.ERR_INTERNAL_ERROR)
                } else {
                    return@flatMap Observable.just<MessageStatus>(MessageStatus.Empty())
                }

            }
    }

    /**
     * 메시지 전송에 실패한 경우에 대한 update(상태 업데이트, 사용자에게 상태 전송)
     */
    @Synchronized
    fun updateSendFailStatus(channelId: ChannelKey, messageNo: Int, errorCode: SCErrorCode): Observable<MessageStatus> {
        // Merge subscribes to all the streams at once, so the repository writes run concurrently
        // on the io scheduler.
        val parallelObservables = mutableListOf<Observable<MessageStatus>>()
        // For an empty or foreign channel key, the stored message is also marked failed through
        // updateSendFailMessage. For this channel, only the held-message path below runs.
        if (ChannelKey.isEmpty(channelId) || channelId != channelKey) {
            val updateSendFailMessageObservable = chatRepository
                    .updateSendFailMessage(channelId, messageNo)
                    .subscribeOn(Schedulers.io())
                    .toObservable<MessageStatus>()
            parallelObservables.add(updateSendFailMessageObservable)
        }
        // If the message is not held and the key is this channel, the list stays empty and the
        // merged stream completes at once without events.
        val messagePair = preparedMessageHolder.changeSendStatusByMessageNo(messageNo, ChatMessage.SendStatus.SEND_FAIL)
        if (messagePair != null) {
            val updateSendFailObservable = chatRepository
                    .updatePreparedSendStatus(channelId, messagePair.first, messagePair.second.messageNo, ChatMessage.SendStatus.SEND_FAIL)
                    .subscribeOn(Schedulers.io())
                    .andThen(Observable.just<MessageStatus>(MessageStatus.SendFail(messagePair.first, errorCode, messagePair.second)))
            parallelObservables.add(updateSendFailObservable)
        }
        return Observable.merge(parallelObservables)
    }

    /**
     * 메시지 전송에 성공한 경우에 대한 update(상태 업데이트, 사용자에게 상태 전송)
     */
    @Synchronized
    fun updateSendSuccessStatus(channelId: ChannelKey, tempMessageNo: Int, valueForChange: ChatMessage): Observable<MessageStatus> {
        // The server copy is stamped with the local number and SEND_SUCCESS, so a reader can link
        // it back to the local message.
        valueForChange.tempMessageNo = tempMessageNo
        valueForChange.sendStatus = ChatMessage.SendStatus.SEND_SUCCESS
        if (channelId == channelKey) {
            chatUserMap.assignChatUserTo(valueForChange)
        }
        // The server number is read now, before the held message is changed.
        val finalServerMessageNo = valueForChange.messageNo

        val messagePair = preparedMessageHolder.changeSendStatusByMessageNo(tempMessageNo, ChatMessage.SendStatus.SEND_SUCCESS)
        if (messagePair != null) {
            val changedMessage = messagePair.second
            // The held message takes the server number and extMessage, then goes into the page
            // map, so the page shows the sent message under its server number.
            changedMessage.messageNo = finalServerMessageNo
            changedMessage.extMessage = valueForChange.extMessage
            chatMessagePageMap.putAllMessages(listOf(changedMessage), true)

            val oldMessageNo = messagePair.first
            // The server's message is what gets saved. The emitted SendSuccess carries the old
            // local number so the UI can replace the pending entry.
            val sendSuccessObservable = chatRepository
                    .saveChatMessage(channelId, valueForChange)
                    .andThen(Observable.just<MessageStatus>(MessageStatus.SendSuccess(oldMessageNo, changedMessage, isLastPage.get())))
            return sendSuccessObservable
        } else {
            // When nothing is held under tempMessageNo, the stream completes without events, and
            // nothing is saved or added to the page map.
            return Observable.empty<MessageStatus>()
        }
    }

    @Synchronized
    fun updateMessageIfPrepared(chatMessage: ChatMessage): Observable<MessageStatus> {
        val findPreparedMessage = findPreparedMessage(chatMessage)
        // An incoming message counts as our own pending send only when both its tid and its
        // userKey match a held message. In that case it is promoted with the held local number.
        if (findPreparedMessage != null && isSameUser(chatMessage, findPreparedMessage)) {
            return updateSendSuccessStatus(channelKey, findPreparedMessage.messageNo, chatMessage)
        }
        // Unlike updateSendSuccessStatus, a miss here emits one Empty item instead of nothing.
        return Observable.just<MessageStatus>(MessageStatus.Empty())
    }

    /**
     * PreparedMessage 에서 특정 메시지를 지운다.
     */
    @Synchronized
    fun removePreparedMessage(messageNo: Int) {
        // Removal is by local messageNo. Later responses for that message find no pair and are
        // ignored.
        preparedMessageHolder.removeByMessageNo(messageNo)
    }


    /**
     * PreparedMessage 에서 특정 메시지를 지운다.
     */
    @Synchronized
    fun removePreparedMessageByNo(messageNo: Int) {
        // This runs the same holder call as removePreparedMessage.
        preparedMessageHolder.removeByMessageNo(messageNo)
    }

    @Synchronized
    fun retryAllSendingMessages(): Observable<MessageStatus> {
        // Only messages the holder reports as sending by session are resent. The age cutoff in
        // retrySendMessages still applies to them.
        val chatMessageToSendList = preparedMessageHolder.allSendingChatMessageBySession
        if (chatMessageToSendList.isEmpty()) {
            // With nothing to resend, the stream completes without the RetrySendInfo summary that
            // retrySendMessages always adds.
            return Observable.empty<MessageStatus>()
        }
        return retrySendMessages(chatMessageToSendList)
    }

}
