/*
 * Fills in sender, reaction and read-count data on a page of chat messages held in a
 * ChatMessageSparseArray keyed by message number. decorateMessages is the entry point: it merges
 * an optional read-count sync with a reaction fetch. When some messages had no known sender, that
 * fetch goes on to load those users and attach them. Messages waiting for a user are parked in
 * missingUserMessageMap by user key until updateChatUsers drains them or the lookup fails. Network
 * work is subscribed on the io scheduler, and the returned stream emits one MessageRefresh after
 * all merged branches complete.
 */
package com.naver.chatting.library.engine.message

import android.util.SparseIntArray
import chat.data.ChatLogger
import chat.data.ReadCountSyncer
import com.naver.chatting.library.engine.ChatRepository
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ChatUser
import com.naver.chatting.library.model.ChatUserMap
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.MissingUserMessageMap
import com.naver.chatting.library.model.ReactionData
import com.naver.chatting.library.model.UserKey
import com.naver.chatting.library.service.ChatService
import kotlin.math.max
import kotlin.math.min
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
class MessageDecorator(private val chatRepository: ChatRepository, private val chatService: ChatService, private val chatUserMap: ChatUserMap, private val channelKey: ChannelKey) {

    /**
     * Entries are added by decorateMessages before a user lookup and removed either by
     * updateChatUsers when the user arrives or by the lookup's error handler, so they do not
     * outlive their request.
     */
    private val missingUserMessageMap = MissingUserMessageMap()

    /**
     * Sets the sender on each given message whose user is now known, and also on the page-map
     * message with the same number, which may be a separate instance; the returned list holds only
     * those page-map messages that got a sender.
     */
    private fun assignSenders(chatMessages: Set<ChatMessage>, chatUserMap: ChatUserMap, messageMap: ChatMessageSparseArray): List<ChatMessage> {
        val resultList = ArrayList<ChatMessage>()
        for (message: ChatMessage in chatMessages) {
            val chatUser = chatUserMap[message.userKey]
            if (chatUser != null) {
                message.sender = chatUser
            }
            val targetMessage = messageMap[message.messageNo]
            if (targetMessage != null) {
                val targetSender = chatUserMap[targetMessage.userKey]
                if (targetSender != null) {
                    targetMessage.sender = targetSender
                    resultList.add(targetMessage)
                }
            }
        }
        return resultList
    }

    /**
     * Applies fetched reactions to messages present in the page map and returns only the messages
     * whose reaction changed; reactions for message numbers not on the page are ignored.
     */
    private fun applyReactions(reactionDataList: List<ReactionData>, messageMap: ChatMessageSparseArray): List<ChatMessage> {
        if (reactionDataList.isEmpty()) {
            return ArrayList()
        }

        val resultList = ArrayList<ChatMessage>()
        for (reactionData in reactionDataList) {
            val messageNo = reactionData.messageNo
            val updateTime = reactionData.reaction.updateTime
            val message = messageMap[messageNo]
            if (message != null) {
                val oldReaction = message.reaction
                // Newer wins strictly: with a stored updateTime of 100, an incoming 100 is ignored
                // while 150 replaces it.
                if (oldReaction == null || updateTime > oldReaction.updateTime) {
                    message.reaction = reactionData.reaction
                    resultList.add(message)
                }
            }
        }
        return resultList
    }

    /**
     * Senders are assigned first so missingUserMessages lists the messages still lacking one,
     * which drives the user lookup after the reactions are applied.
     */
    fun decorateMessages(chatMessageList: List<ChatMessage>, messageMap: ChatMessageSparseArray, readCountRefresh: Boolean): Observable<MessageStatus> {
        // messages whose sender could not be assigned from the user map
        val missingUserMessages = chatUserMap.assignChatUserTo(chatMessageList)

        val observableList = mutableListOf<Completable>()

        if (readCountRefresh) {
            observableList.add(refreshReadCount(messageMap, chatMessageList))
        }

        observableList.add(chatRepository
            .getReactions(channelKey, chatMessageList)
            .subscribeOn(Schedulers.io())
            .map { messages -> applyReactions(messages, messageMap) }
            .flatMapObservable { Observable.just(chatUserMap.assignChatUserTo(chatMessageList)) }
            .filter { _ -> missingUserMessages.isNotEmpty() }
            .flatMapCompletable { assignFailedMessage ->
                var userKeys = HashSet<UserKey>()
                for (it in missingUserMessages) {
                    // Only messages with type below 100 are queued for a user lookup; the rest
                    // keep no sender.
                    if (it.type < 100) {
                        userKeys.add(it.userKey)
                        missingUserMessageMap.add(it.userKey, it)
                    }
                }

                // No eligible keys, so the branch finishes without a request.
                if (userKeys.size == 0) {
                    Completable.complete()
                } else {
                    // A failed lookup is logged, its parked entries are dropped and the error is
                    // swallowed, so this branch still completes; an empty user list skips the
                    // update.
                    chatRepository
                        .getUsersByKeys(channelKey, userKeys)
                        .subscribeOn(Schedulers.io())
                        .doOnError { logger.error("getChatUerList api error", it); for (s in userKeys) missingUserMessageMap.getAndRemove(s) }
                        .filter { !it.isEmpty() }
                        .flatMapCompletable { users -> updateChatUsers(channelKey, users, messageMap) }
                        .onErrorComplete()
                }
            })

        // The branches run together, and MessageRefresh is emitted only after every one has
        // completed.
        return Completable
            .merge(observableList)
            .andThen(Observable.just(MessageStatus.MessageRefresh()))
    }

    /**
     * Stores the users, then drains each user's parked messages and assigns their sender before
     * persisting the users, ignoring any persistence error.
     */
    private fun updateChatUsers(channelKey: ChannelKey, userList: List<ChatUser>, messageMap: ChatMessageSparseArray): Completable {
        chatUserMap.putIfNotExist(userList)

        for (user in userList) {
            val messages = missingUserMessageMap.getAndRemove(user.userKey)
            if (messages != null) {
                assignSenders(messages, chatUserMap, messageMap)
            }
        }
        return chatRepository.updateChatUsers(channelKey, userList).onErrorComplete()
    }

    /**
     * Syncs read counts for the message-number range spanned by the first and last messages of the
     * list, in either order, and persists the synced messages.
     */
    fun refreshReadCount(messagePageMap: ChatMessageSparseArray, chatMessageList: List<ChatMessage>): Completable {
        if (chatMessageList.isEmpty()) {
            return Completable.complete()
        }

        val startMessageNo = chatMessageList[0].messageNo
        val endMessageNo = chatMessageList[chatMessageList.size - 1].messageNo
        // The lower bound is clamped to 1: first 50 and last 20 give 20..50, first 0 and last 30
        // give 1..30.
        val minMessageNo = max(1, min(startMessageNo, endMessageNo))
        val maxMessageNo = max(startMessageNo, endMessageNo)

        // On failure an empty SparseIntArray is passed to the syncer, so the sync and the update
        // still run.
        return chatService
            .getMessageReadCount(channelKey, minMessageNo, maxMessageNo)
            .subscribeOn(Schedulers.io())
            .doOnError { logger.error("refreshReadCount failed : ", it) }
            .onErrorReturnItem(SparseIntArray())
            .flatMapCompletable { readCountArray ->
                val syncedMessageList = ReadCountSyncer.instance.syncReadCounts(messagePageMap, minMessageNo, maxMessageNo, readCountArray)
                chatRepository.updateReadCounts(channelKey, syncedMessageList)
            }
    }

    companion object {
        private val logger = ChatLogger.getLogger(ChatMessagePager::class.java)
    }
}
