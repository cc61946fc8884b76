/*
 * Wraps local chat-cache operations from the DBManager singleton in RxJava Single, Maybe and
 * Completable sources. Each query or write runs only when a subscriber arrives, on whatever
 * scheduler that subscriber chooses; the one exception is saveSentMessageRx, which pins its two
 * writes to the io scheduler. Most methods forward their arguments to a single DBManager call. A
 * few chain several calls in a fixed order: building and staging outgoing messages, reconciling
 * the channel list after a sync, and rewriting a channel around its last acknowledged message. The
 * class holds no state of its own beyond a shared logger, so instances are interchangeable.
 */
package com.naver.chatting.library.engine

import android.util.Pair
import chat.data.ChatLogger
import com.naver.chatting.library.model.BlindMessageInfo
import com.naver.chatting.library.model.CategoryInfo
import com.naver.chatting.library.model.ChannelInfo
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChannelReactionInfo
import com.naver.chatting.library.model.ChatChannel
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ChatUser
import com.naver.chatting.library.model.DistinctDateMessageSearchResult
import com.naver.chatting.library.model.LocalChannelData
import com.naver.chatting.library.model.ReactionData
import com.naver.chatting.library.model.RecentMessageData
import com.naver.chatting.library.model.RequestDirection
import com.naver.chatting.library.model.SortType
import com.naver.chatting.library.model.UserKey
import com.naver.chatting.library.support.ChatMessageFactory
import com.naver.chatting.library.support.DBManager
import kotlin.math.max
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
internal class ChatDataRepository {

    /**
     * Not a stored field: every read calls DBManager.getInstance() again, so each operation uses
     * whatever instance the singleton returns at subscription time.
     */
    val cacheManager: DBManager
        get() = DBManager.getInstance()

    fun countMessagesByDirection(
            channelId: ChannelKey,
            requestDirection: RequestDirection,
            startMessageNo: Int,
            vararg type: Int): Single<Int> {
        // fromCallable defers the count until subscription, and any exception from the database
        // surfaces as onError. The vararg is re-spread with * so the type filter reaches DBManager
        // as the same varargs.
        return Single.fromCallable {
            cacheManager.countMessages(channelId, requestDirection, startMessageNo, *type)
        }
    }

    /**
     * Unlike countMessagesByDirection, this method takes startMessageNo before requestDirection,
     * and getMessagesByTypes receives them in that same order.
     */
    fun getMessagesByDirectionRx(channelId: ChannelKey,
                                 startMessageNo: Int,
                                 requestDirection: RequestDirection,
                                 count: Int,
                                 vararg type: Int): Single<List<ChatMessage>> {
        return Single.fromCallable {
            cacheManager.getMessagesByTypes(channelId, startMessageNo, requestDirection, count, *type)
        }
    }

    /**
     * Emits one snapshot list and then terminates; no further updates are pushed after the query
     * returns.
     */
    fun observeMessagesByDirection(channelId: ChannelKey,
                                   requestDirection: RequestDirection,
                                   startMessageNo: Int,
                                   count: Int): Single<List<ChatMessage>> {
        return Single.fromCallable {
            cacheManager.getMessagesByDirection(channelId, requestDirection, startMessageNo, count)
        }
    }

    /**
     * The start and end message numbers are handed to getMessagesRange unchanged; whether the
     * bounds are inclusive is decided there.
     */
    fun observeMessageList(channelId: ChannelKey,
                           startMessageNo: Int,
                           endMessageNo: Int): Single<List<ChatMessage>> {
        return Single.fromCallable {
            cacheManager.getMessagesRange(channelId, startMessageNo, endMessageNo)
        }
    }

    fun countMessagesByType(channelId: ChannelKey, vararg type: Int): Single<Int> {
        return Single.fromCallable {
            cacheManager.countMessagesByType(channelId, *type)
        }
    }

    fun setAdCountVisibleRx(channelId: ChannelKey, visible: Boolean): Completable {
        // The Completable completes once updateChannelVisible returns; a thrown exception becomes
        // onError instead.
        return Completable.fromAction { cacheManager.updateChannelVisible(channelId, visible) }
    }

    fun getLocalChannelDataRx(isFirstLoaded: Boolean, sortType: Int): Single<LocalChannelData> {
        return Single.fromCallable {
            val chatChannelList = cacheManager.getChannelList(sortType)
            val category = cacheManager.getCategory(sortType)
            // When isFirstLoaded is true the time is forced to 0, so the caller sees no previous
            // sync; otherwise the stored channel-list sync time is returned.
            val lastUpdateTime: Long = if (isFirstLoaded) 0 else DBManager.getInstance().channelListSyncTime
            val visibleChatChannels = ArrayList<ChatChannel>()
            val hiddenChatChannels = ArrayList<ChatChannel>()
            // Splits the loaded list into visible and hidden channels, keeping their original
            // order. Only visible channels get hasFailMessage refreshed, through one hasMessage
            // query per channel, so three visible channels cost three extra queries. Hidden
            // channels keep whatever flag the loaded object already had.
            chatChannelList.forEach {
                if (it.visible) {
                    visibleChatChannels.add(it)
                    it.hasFailMessage = DBManager.getInstance().hasMessage(it.channelId)
                } else {
                    hiddenChatChannels.add(it)
                }
            }

            // The labeled return exits only the lambda and yields the assembled value as the
            // Single's item.
            return@fromCallable LocalChannelData(visibleChatChannels,
                    hiddenChatChannels,
                    category,
                    lastUpdateTime)
        }
    }

    fun saveChannelsRx(chatChannelList: List<ChatChannel>): Completable {
        return Completable.fromAction { cacheManager.insertChannels(chatChannelList) }
    }

    fun searchChannelsByNameRx(type: Int, name: String): Single<List<ChatChannel>> {
        return Single.fromCallable {
            cacheManager.getChannels(type, name)
        }
    }

    /**
     * 해당 카테고리의 전체 안읽은 메시지 수(대화수) 조회
     */
    fun getCategoryUnreadCountRx(category: Int): Single<Int> {
        return Single.fromCallable {
            cacheManager.getSyncMessageCount(category)
        }
    }

    fun updateMessageCount(channelId: ChannelKey, readCount: Int): Completable{
        return Completable.fromAction {
            cacheManager.updateReadCount(channelId, readCount)
        }
    }

    fun setExcludedMessageTypesRx(excludingMessageTypes: IntArray): Completable {
        return Completable.fromAction { cacheManager.deleteMessagesExcludingTypes(excludingMessageTypes) }
    }

    /**
     * Expression body: the inferred return type is Completable, and saveChannel runs only on
     * subscription.
     */
    fun saveChannelRx(chatChannel: ChatChannel) = Completable.fromAction { cacheManager.saveChannel(chatChannel) }

    fun getChatChannelRx(channelId: ChannelKey): Maybe<ChatChannel?> =
            Maybe.fromCallable { cacheManager.getChannel(channelId) }

    fun updateChannelUsersRx(channelId: ChannelKey, userStatus: String, chatUserList: List<ChatUser>, channelInfo: ChannelInfo, syncTime: Long, finished: Boolean): Completable =
            Completable.fromAction { cacheManager.upsertChannel(channelId, userStatus, chatUserList, channelInfo, syncTime, finished) }

    fun syncChannels(channels: List<ChatChannel>?, removeChannelIdList: List<ChannelKey>?, category: CategoryInfo?, syncTime: Long, finished: Boolean): Completable {
        // The steps run in a fixed order: delete removed channels, upsert the received channels,
        // call clearAll, save the category, and only then record syncTime. If any step throws, the
        // later steps are skipped and the old sync time stays stored. A null list skips its own
        // step, but the category and sync time are still written.
        return Completable.fromAction {
            logger.debug("syncTime=$syncTime")
            if (removeChannelIdList != null) {
                cacheManager.deleteChannels(removeChannelIdList)
            }
            // Calls upsertChannels with true for its second flag and passes finished through;
            // applyLastAckMessageRx calls the same method with false and false.
            channels?.let { cacheManager.upsertChannels(it, true, finished) }
            cacheManager.clearAll()
            cacheManager.saveCategory(category)
            cacheManager.setChannelListSyncTime(syncTime)
        }
    }

    fun saveReactionsRx(channelId: ChannelKey,
                        latestSyncTime: Long,
                        reactionDataList: List<ReactionData>): Completable {
        return Completable.fromAction {
            cacheManager.saveReactionList(channelId, latestSyncTime, reactionDataList)
        }
    }

    fun saveReactionRx(data: ReactionData?): Completable {
        return Completable.fromAction {
            cacheManager.saveReaction(data)
        }
    }

    /**
     * Runs the same getSyncMessageCount query as getCategoryUnreadCountRx. The return type is
     * nullable, but this body always returns a Single.
     */
    fun getCategoryUnreadRx(category: Int): Single<Int>? {
        return Single.fromCallable {
            cacheManager.getSyncMessageCount(category)
        }
    }

    fun getMessageListByChannelRx(channelId: ChannelKey):
            Single<List<ChatMessage>?> {
        return Single.fromCallable { cacheManager.getChatMessages(channelId) }
    }

    fun hasFailedMessageRx(channelId: ChannelKey): Single<Boolean> {
        return Single.fromCallable { cacheManager.hasMessage(channelId) }
    }

    fun saveMessageRx(channelId: ChannelKey, chatMessage: ChatMessage) =
            Completable.fromAction { cacheManager.saveMessage(channelId, chatMessage) }

    fun createSendingMessageRx(
            channelId: ChannelKey,
            userNo: UserKey,
            tempMessageNo: Int,
            extData: JSONObject?,
            isBySession: Boolean): Single<ChatMessage> {
        // Order matters here. The stored record for tempMessageNo is first rewritten with extData
        // and the SENDING status, using a one-message range where start and end are both
        // tempMessageNo. The message is then reloaded, so the emitted object already reflects that
        // update.
        return Single.fromCallable {
            cacheManager.updateMessageExtraData(
                    channelId,
                    tempMessageNo,
                    tempMessageNo,
                    extData,
                    ChatMessage.SendStatus.SENDING.name)
            val chatMessage = cacheManager.getChatMessage(channelId, tempMessageNo)
            val chatUser = cacheManager.getChatUser(channelId, userNo)
            // The sender is replaced only when a user is found; otherwise the sender loaded with
            // the message stays.
            if (chatUser != null) {
                chatMessage!!.sender = chatUser
            }
            // The !! means a missing message makes this Single fail with a NullPointerException,
            // and nothing beyond the earlier extra-data update has been done.
            chatMessage!!.bySession = isBySession
            chatMessage

        }
    }

    fun getChatUserRx(channelId: ChannelKey, userNo: UserKey): Single<ChatUser?> {
        return Single.fromCallable {
            cacheManager.getChatUser(channelId, userNo)
        }
    }

    fun createMessageRx(channelId: ChannelKey,
                        userNo: UserKey,
                        messageTypeCode: Int,
                        text: String?,
                        extData: JSONObject?,
                        localExtData: JSONObject?,
                        isBySession: Boolean): Single<ChatMessage> {
        return Single.fromCallable {
            // 보류 메시지 생성 후 DB 저장
            val minMessageNo = cacheManager.getMinMessageNo(channelId)
            // The channel's minimum stored message number is read first and passed to the factory
            // along with the message content and session flag.
            val chatMessage = ChatMessageFactory.createChatMessage(minMessageNo, channelId, userNo, messageTypeCode, text, extData, isBySession)
            val chatUser = cacheManager.getChatUser(channelId, userNo)
            if (chatUser != null) {
                chatMessage.sender = chatUser
            }
            // localExtData is attached before saving, so the persisted record includes it. Because
            // the message is written before it is emitted, later steps can reload it from the
            // store by its number.
            chatMessage.localExtMessage = localExtData
            cacheManager.saveFailedMessage(chatMessage)
            chatMessage
        }
    }

    fun prepareSendingMessageRx(channelId: ChannelKey,
                                userNo: UserKey,
                                tempMessageNo: Int,
                                isBySession: Boolean): Single<ChatMessage?> {
        return Single.fromCallable {
            // When no message is stored under tempMessageNo, the callable stops and returns null
            // before any status is changed.
            val chatMessage = cacheManager.getChatMessage(channelId, tempMessageNo) ?: return@fromCallable null
            val chatUser = cacheManager.getChatUser(channelId, userNo)
            if (chatUser != null) {
                chatMessage.sender = chatUser
            }
            chatMessage.bySession = isBySession
            // The status is set both on the in-memory object and in the store, through
            // updateMessageReaction over the single-message range tempMessageNo..tempMessageNo.
            // Unlike createSendingMessageRx, the extra data is left untouched.
            chatMessage.sendStatus = ChatMessage.SendStatus.SENDING
            cacheManager.updateMessageReaction(
                    channelId,
                    tempMessageNo,
                    tempMessageNo,
                    ChatMessage.SendStatus.SENDING.name)
            chatMessage
        }
    }

    fun getChatUserMapRx(channelId: ChannelKey): Single<Map<UserKey, ChatUser>> {
        return Single.fromCallable {
            logger.info("execute GetChatUserMapDBTask [channelId:$channelId]")
            val chatUserList: List<ChatUser> = cacheManager.getChatUsers(channelId)
            val chatUserMap: MutableMap<UserKey, ChatUser> = HashMap()
            // Users whose key is empty are skipped. If two users share a key, the later one in the
            // list overwrites the earlier one. Being a HashMap, the result keeps no order.
            chatUserList.forEach {
                if (!UserKey.isEmpty(it.userKey)) {
                    chatUserMap.put(it.userKey, it)
                }
            }
            chatUserMap
        }
    }

    fun getUserSyncTimeRx(channelId: ChannelKey): Single<Long> {
        return Single.fromCallable { cacheManager.getChannelUpdateTime(channelId) }
    }

    fun updateSendStatusRx(channelId: ChannelKey, startMessageNo: Int, endMessageNo: Int, status: ChatMessage.SendStatus): Completable {
        // The status is stored by its enum name string, for example "SENDING", across the whole
        // startMessageNo..endMessageNo range in one call.
        return Completable.fromAction { cacheManager.updateMessageReaction(channelId, startMessageNo, endMessageNo, status.name) }
    }

    fun getChannelInfoRx(channelId: ChannelKey) =
            Single.fromCallable { cacheManager.getChannelInfo(channelId) }

    fun saveMessagesRx(channelId: ChannelKey, chatMessageList: List<ChatMessage>): Completable {
        return Completable.fromAction { cacheManager.replaceMessages(channelId, chatMessageList) }
    }

    fun saveChatUsersRx(channelId: ChannelKey, chatUserList: List<ChatUser>): Completable =
            Completable.fromAction {
                cacheManager.upsertChannelUsers(channelId, chatUserList)
            }

    fun saveRecentMessageRx(channelId: ChannelKey, recentMessageData: RecentMessageData):
            Completable = Completable.fromAction {
        cacheManager.updateRecentMessage(channelId, recentMessageData)
    }

    fun updateChannelExtrasRx(channelId: ChannelKey, data: JSONObject?): Completable {
        return Completable.fromAction { cacheManager.updateChannelUserData(channelId, data) }
    }

    fun getLastReadMessageNoRx(channelId: ChannelKey): Single<Int> {
        return Single.fromCallable { cacheManager.getMaxMessageNo(channelId) }
    }

    fun getLastSyncedMessageNoRx(channelId: ChannelKey): Single<Long> {
        return Single.fromCallable { cacheManager.getSyncTime(channelId) }
    }

    fun getLastMessageRx(channelId: ChannelKey): Maybe<ChatMessage> {
        return Maybe.fromCallable { cacheManager.getLastMessage(channelId) }
    }

    fun getLastMessageNoRx(channelId: ChannelKey): Single<Int> {
        return Single.fromCallable { cacheManager.getReadMessageNo(channelId) }
    }

    fun searchMessageNosRx(channelId: ChannelKey,
                           content: String,
                           excludeFromOldest: Int,
                           excludeFromLatest: Int): Single<List<Int>> {
        return Single.fromCallable {
            cacheManager.searchMessageNos(
                    channelId,
                    content,
                    excludeFromLatest,
                    excludeFromOldest)
        }
    }

    fun searchMessagesByDateRx(channelId: ChannelKey, startTime: Long, endTime: Long): Single<DistinctDateMessageSearchResult> {
        return Single.fromCallable { cacheManager.getDistinctDateMessages(channelId, startTime, endTime) }
    }

    fun getFirstMessageRx(channelId: ChannelKey): Maybe<ChatMessage> {
        return Maybe.fromCallable { cacheManager.getLatestMessage(channelId) }
    }

    fun getMessageReadTimeRx(channelId: ChannelKey): Single<Long> {
        return Single.fromCallable { cacheManager.getReactionSyncTime(channelId) }
    }

    fun saveMessageListRx(messageList: List<ChatMessage>): Completable {
        return Completable.fromAction { cacheManager.saveMessages(messageList) }
    }

    fun saveMessageNowRx(preparedChatMessage: ChatMessage): Completable {
        return Completable.fromAction { cacheManager.saveFailedMessage(preparedChatMessage) }
    }

    fun saveSentMessageRx(chatMessage: ChatMessage): Completable {
        // The two writes run as separate io-scheduler subscriptions and may overlap, so neither is
        // guaranteed to finish first. The merged Completable completes only after both finish, and
        // it errors as soon as either one fails.
        return Completable
                .mergeArray(
                        Completable.fromAction { cacheManager.updateMessage(chatMessage.channelId, chatMessage) }.subscribeOn(Schedulers.io()),
                        Completable.fromAction { cacheManager.updateChannel(chatMessage.channelId) }.subscribeOn(Schedulers.io())
                )
    }

    fun applyLastAckMessageRx(channelId: ChannelKey, pair: Pair<Int, ChatMessage?>): Completable {
        return Completable.fromAction {
            // pair.first is the latest default message number and pair.second is the last
            // acknowledged message, which may be null.
            val myLatestDefaultMessageNo = pair.first as Int
            val myLastAckMessage = pair.second as ChatMessage?

            val chatChannel = cacheManager.getChannel(channelId)
            logger.debug("chatChannel=$chatChannel, lastAckMessage=$myLastAckMessage")
            // If the channel is not cached, the action completes without writing anything.
            if (chatChannel == null) {
                return@fromAction
            }

            val modifiedChannel = if (myLastAckMessage == null) {
                // With no acknowledged message, the loaded channel is mutated in place: its
                // latest-message preview is cleared to empty strings and zeros, and its unread and
                // push counts are reset to 0.
                chatChannel.apply {
                    this.latestMessage = ""
                    this.latestWriterName = ""
                    this.latestMessageNo = 0
                    this.latestMessageTypeCode = 0
                    this.unreadCount = 0
                    this.pushMessageCount = 0
                }
            } else {
                // Picks the newer of the acknowledged message and the channel's current latest
                // message. For example, ack 120 and latest 118 give 120. With lastDeletedMessageNo
                // 125 the first branch passes true as the first flag; with 100 it passes false.
                // Both branches pass true as the last flag.
                val maxMessageNo = max(myLastAckMessage.messageNo, chatChannel.latestMessageNo)
                if (chatChannel.lastDeletedMessageNo >= maxMessageNo) {
                    ChatChannel.copyChatChannelMessageInfo(
                            chatChannel,
                            myLatestDefaultMessageNo,
                            myLastAckMessage,
                            true,
                            true)
                } else {
                    ChatChannel.copyChatChannelMessageInfo(
                            chatChannel,
                            myLatestDefaultMessageNo,
                            myLastAckMessage,
                            false,
                            true)
                }
            }
            logger.debug("modified chatChannel=$modifiedChannel")

            val channels: MutableList<ChatChannel> = ArrayList()
            channels.add(modifiedChannel)
            // The channel row is deleted before the modified copy is upserted, so the re-insert
            // writes the whole row. syncLastMessageNo runs in between, on the channel with no row
            // present.
            cacheManager.deleteChannel(channelId)
            cacheManager.syncLastMessageNo(channelId)
            cacheManager.upsertChannels(channels, false, false)
        }
    }

    fun getMessagesSortedRx(channelId: ChannelKey,
                            startMessageNo: Int,
                            endMessageNo: Int,
                            sortType: SortType,
                            vararg type: Int): Single<List<ChatMessage>> {
        return Single.fromCallable {
            // The message-number range, sort order and type filter are all applied by
            // getSortedMessages; the vararg is re-spread unchanged.
            cacheManager.getSortedMessages(
                    channelId,
                    startMessageNo,
                    endMessageNo,
                    sortType,
                    *type)
        }
    }

    fun applyBlindMessageRx(blindMessageInfo: BlindMessageInfo):
            Completable = Completable.fromAction {
        cacheManager.saveBlindMessage(blindMessageInfo)
    }

    fun applyBlindMessagesRx(
            channelId: ChannelKey,
            syncTime: Long,
            blindMessageInfoList: List<BlindMessageInfo>): Completable {
        return Completable.fromAction {
            cacheManager.updateBlindMessages(channelId, syncTime, blindMessageInfoList)
        }
    }

    fun getMessageSyncTimeRx(channelId: ChannelKey): Single<Long> {
        return Single.fromCallable { cacheManager.getChannelReadTime(channelId) }
    }

    fun deleteChannelMessagesRx(channelId: ChannelKey): Completable {
        // Delegates to deleteChannelUsers for the given channel.
        return Completable.fromAction { cacheManager.deleteChannelUsers(channelId) }
    }

    fun saveRecentReactionRx(
            channelId: ChannelKey,
            recentReactionInfo: ChannelReactionInfo): Completable {
        return Completable.fromAction {
            cacheManager.updateRecentReaction(channelId, recentReactionInfo)
        }
    }

    fun deleteMessageRx(channelId: ChannelKey, messageNo: Int): Completable {
        return Completable.fromAction { cacheManager.deleteMessage(channelId, messageNo) }
    }

    fun deleteChatMessagesRx(channelId: ChannelKey): Completable {
        return Completable.fromAction { cacheManager.deleteChannelMessages(channelId) }
    }

    fun deleteLocalMessageRx(channelId: ChannelKey, messageNo: Int): Completable {
        // Delegates to updateLastReadMessageNo with the given message number.
        return Completable.fromAction { cacheManager.updateLastReadMessageNo(channelId, messageNo) }
    }

    fun deleteMessagesUpToRx(channelId: ChannelKey, messageNo: Int): Completable {
        return Completable.fromAction { cacheManager.deleteMessageReactions(channelId, messageNo) }
    }

    fun deleteMessagesFromRx(channelId: ChannelKey, startMessageNo: Int): Completable {
        return Completable.fromAction { cacheManager.deleteMessagesBefore(channelId, startMessageNo) }
    }

    fun markMessageDeletedRx(channelId: ChannelKey, messageNo: Int): Completable {
        return Completable.fromAction {
            // Writes the fixed marker string "DELETED" as the latest writer, together with
            // messageNo, through updateChannelLatestWriter.
            cacheManager.updateChannelLatestWriter(
                    channelId,
                    messageNo,
                    "DELETED")
        }
    }

    fun updateLastMessageNoRx(channelId: ChannelKey, messageNo: Int): Completable {
        return Completable.fromAction { cacheManager.updateMessageSyncNo(channelId, messageNo) }
    }

    fun getMessagesByNosRx(
            channelId: ChannelKey,
            messageNoSet: Set<Int>): Single<List<ReactionData>> {
        return Single.fromCallable {
            // Looks up reaction data for every number in the set with one call; an empty set is
            // passed through as is.
            cacheManager.getReactionDataList(channelId, messageNoSet)
        }
    }

    fun findMessage(channelId: ChannelKey, messageNo: Int): Maybe<ChatMessage?> {
        // The Maybe completes empty when getMessageAt returns null.
        return Maybe.fromCallable { cacheManager.getMessageAt(channelId, messageNo) }
    }

    fun saveReadCountsRx(channelId: ChannelKey, readCountMap: Map<Int, Int>): Completable {
        // The whole map is applied in one DBManager call rather than one call per entry.
        return Completable.fromAction { cacheManager.updateReadCounts(channelId, readCountMap) }
    }

    fun observeUserInfoUpdate(channelId: ChannelKey, userNo: UserKey, name: String?, imageUrl: String?, msg: String?):
            Completable {
        return Completable.fromAction {
            // Name, image URL and message may each be null; they are forwarded as given to
            // updateChannelUser.
            cacheManager.updateChannelUser(channelId, userNo, name, imageUrl, msg)
        }
    }

    companion object {
        /**
         * One logger is shared by every instance, tagged with this class.
         */
        private val logger = ChatLogger.getLogger(ChatDataRepository::class.java)
    }
}
