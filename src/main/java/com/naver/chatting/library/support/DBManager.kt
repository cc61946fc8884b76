/*
 * Stores and reads a chat client's local data (messages, failed sends, channels, channel users,
 * reactions, categories and key-value metadata) in one SQLite database. DBManager is a single
 * instance created and opened by the companion's initialize or initializeDatabase and then reached
 * through getInstance, which reopens the writer when it is found closed. Most public methods build
 * one job object, hand it the shared database, call execute() and turn a null result into 0 or an
 * empty collection. saveReactionList and upsertChannel define their write jobs inline and skip
 * writing when the stored sync time is newer than the incoming one. The nested SqliteJob
 * subclasses either write in buildCursor and return no cursor, or run a joined SELECT whose rows
 * mapResult turns into ChatMessage objects with sender and reaction attached.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Pair
import chat.data.ChatDataCursor
import chat.data.ChatDatabaseHelper
import chat.data.ChatLogger
import chat.PreferenceProvider
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.BlindMessageInfo
import com.naver.chatting.library.model.BlindType
import com.naver.chatting.library.model.CategoryInfo
import com.naver.chatting.library.model.ChannelInfo
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChannelReactionInfo
import com.naver.chatting.library.model.ChatChannel
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ChatUser
import com.naver.chatting.library.model.DistinctDateMessageSearchResult
import com.naver.chatting.library.model.PageData
import com.naver.chatting.library.model.Reaction
import com.naver.chatting.library.model.ReactionData
import com.naver.chatting.library.model.RecentMessageData
import com.naver.chatting.library.model.RequestDirection
import com.naver.chatting.library.model.SortType
import com.naver.chatting.library.model.UserKey
import java.security.InvalidParameterException
import java.util.Arrays
import java.util.Date
import org.apache.commons.lang3.StringUtils
import org.json.JSONObject

/**
 * The constructor is private, so the only instance is the one created in initializeDatabase and
 * returned by getInstance.
 */
class DBManager private constructor() {
    /**
     * Helper from ChatDatabaseHelper.openInstance that supplies the writer. initializeDatabase
     * replaces it on every call, and close() shuts the database through it.
     */
    private lateinit var opener: ChatDatabaseHelper
    /**
     * Writer returned by opener.openWriter(userKeyPrefix) and passed to every job. getInstance and
     * initializeDatabase reopen it whenever it is uninitialized or no longer open.
     */
    private lateinit var database: SqliteWrapper

    /**
     * A null result becomes a new empty HashSet rather than null, so callers can add to the set
     * without a null check.
     */
    fun getMessageNos(channelId: ChannelKey): MutableSet<Int> {
        val messageNos = SelectMessageNoSetQuery(
            channelId,
            MutableSet::class.java,
            database
        ).execute() as MutableSet<Int>?
        return messageNos ?: HashSet()
    }

    /**
     * The query result is cast to a mutable list. If the query yields null, callers get a new
     * empty ArrayList.
     */
    fun getChatMessages(channelId: ChannelKey): MutableList<ChatMessage> {
        val chatMessages = SelectChatMessagesQuery(
            channelId,
            List::class.java,
            database
        ).execute() as MutableList<ChatMessage>?
        return chatMessages ?: ArrayList()
    }

    /**
     * The job takes the status before the channel id, the reverse of this method's order, so keep
     * the argument order in mind when editing the call.
     */
    fun updateUserStatus(channelId: String, userStatus: String, chatUserList: MutableList<ChatUser>) {
        ChangeAllUserStatusAndInsertChatUserListQuery(
            userStatus,
            channelId,
            chatUserList,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * Returns 0 when the query finds no row.
     */
    fun getMessageCount(channelId: ChannelKey) =
        SelectMessageCountQuery(channelId, Int::class.java, database).execute() ?: 0

    /**
     * The whole list goes to one job, which clears and then upserts the per-channel unread data.
     */
    fun insertChannels(chatChannelList: List<ChatChannel>) {
        ClearAndUpsertChannelUnreadCountDataQuery(
            chatChannelList,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * Returns 0 when the channel has no stored unread count.
     */
    fun getUnreadCount(channelId: ChannelKey) =
        SelectUnreadCountQuery(channelId, Int::class.java, database).execute() ?: 0

    fun deleteChannel(channelId: ChannelKey) {
        DeleteChatChannelAndMessagesTransaction(channelId, Void::class.java, database).execute()
    }

    /**
     * Runs the same ChatUserSyncTimeSelect query as getChannelUpdateTime, and falls back to 0 when
     * there is no value.
     */
    fun getSyncTime(channelId: ChannelKey): Long =
        ChatUserSyncTimeSelect(channelId, Long::class.java, database).execute() ?: 0

    /**
     * Checks isInitialized first, so calling close before initialization does nothing instead of
     * throwing. The database is closed through the opener, not through the wrapper.
     */
    fun close() {
        if (::database.isInitialized && database.isOpen()) opener.close()
    }

    /**
     * Returns 0 when nothing has been synced yet. syncLastMessageNo uses this value as its
     * starting point.
     */
    fun getLastSyncMessageNo(channelId: ChannelKey) =
        SelectMessageSyncNoQuery(channelId, Int::class.java, database).execute() ?: 0

    fun deleteChannelMessages(channelId: ChannelKey) {
        DeleteAllChatMessagesTransaction(channelId, Void::class.java, database).execute()
    }

    /**
     * Returns null when no metadata row exists for the key. channelListSyncTime reads its stored
     * value through here.
     */
    fun getPreferenceString(key: String): String? =
        SelectMetaDataQuery(key, String::class.java, database).execute()

    fun clearAll() {
        DeleteAllInvisibleChannelsTransaction(Void::class.java, database).execute()
    }

    /**
     * Returns 0 when the query yields nothing.
     */
    fun getReadCount(channelId: ChannelKey) =
        SelectLastReadMessageNoJob(channelId, Int::class.java, database).execute() ?: 0

    fun deleteChannelUsers(channelId: ChannelKey) {
        DeleteChannelUsersQuery(channelId, Void::class.java, database).execute()
    }

    /**
     * Returns null when the channel has no stored page data.
     */
    fun getPageData(channelId: ChannelKey): PageData? =
        SelectPageDataQuery(channelId, PageData::class.java, database).execute()

    /**
     * The whole list of channel keys is handled by one transaction job.
     */
    fun deleteChannels(channelIdList: List<ChannelKey>) {
        DeleteChatChannelListTransaction(channelIdList, Void::class.java, database).execute()
    }

    fun getChatMessage(channelId: ChannelKey, messageNo: Int): ChatMessage? =
        SelectPreparedChatMessageByNoQuery(
            channelId,
            messageNo,
            List::class.java,
            database
        ).execute()

    /**
     * The message number and channel go together to the delete job.
     */
    fun deleteMessage(channelId: ChannelKey, message: Int) {
        DeleteChatMessageTransaction(
            channelId,
            message,
            Void::class.java,
            database
        ).execute()
    }

    fun getPreviousMessage(channelId: ChannelKey, message: Int): ChatMessage? =
        SelectPreparedChatMessageByTidQuery(
            channelId,
            message,
            List::class.java,
            database
        ).execute()

    /**
     * Removes only the reactions tied to the given message number in this channel.
     */
    fun deleteMessageReactions(channelId: ChannelKey, message: Int) {
        DeleteChatMessageReactionsTransaction(
            channelId,
            message,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * The query result is cast to a mutable list, and an empty ArrayList replaces a null result.
     */
    fun getPendingMessages(channelId: ChannelKey): MutableList<ChatMessage> {
        val failMessageList = SelectPreparedChatMessageListQuery(
            channelId,
            List::class.java,
            database
        ).execute() as MutableList<ChatMessage>?
        return failMessageList ?: ArrayList()
    }

    /**
     * messageNo is the boundary passed to DeleteOldChatMessages.
     */
    fun deleteMessagesBefore(channelId: ChannelKey, messageNo: Int) {
        DeleteOldChatMessages(channelId, messageNo, Void::class.java, database).execute()
    }

    /**
     * Only reactions for message numbers in messageNoSet are requested. A null result becomes an
     * empty list.
     */
    fun getReactionDataList(
        channelId: ChannelKey,
        messageNoSet: Set<Int>
    ): MutableList<ReactionData> {
        val reactionDataList = SelectReactionDataQuery(
            messageNoSet,
            channelId,
            List::class.java,
            database
        ).execute() as MutableList<ReactionData>?
        return reactionDataList ?: ArrayList()
    }

    /**
     * Returns 0 when the channel has no stored messages.
     */
    fun getReadMessageNo(channelId: ChannelKey) =
        SelectMaxChatMessageNoQuery(channelId, Int::class.java, database).execute() ?: 0

    /**
     * Returns 0 when no reaction sync has been stored. saveReactionList compares incoming sync
     * times against this value.
     */
    fun getReactionSyncTime(channelId: ChannelKey): Long =
        SelectReactionSyncTimeQuery(channelId, Long::class.java, database).execute() ?: 0

    /**
     * Returns 0 when there is no message to take a minimum from.
     */
    fun getMinMessageNo(channelId: ChannelKey) =
        SelectMinChatMessageNoQuery(channelId, Int::class.java, database).execute() ?: 0

    fun getChannelReactionInfo(channelId: String): ChannelReactionInfo? =
        SelectRecentReactionInfoQuery(
            channelId,
            ChannelInfo::class.java,
            database
        ).execute()

    /**
     * Returns 0 when the query yields no maximum.
     */
    fun getMaxMessageNo(channelId: ChannelKey): Int {
        return SelectMaxPreparedChatMessageNoQuery(channelId, Int::class.java, database).execute()
            ?: 0
    }

    /**
     * messageTypes is passed to the job before the channel key. An empty ArrayList replaces a null
     * result.
     */
    fun getMessagesByType(channelKey: ChannelKey, messageTypes: IntArray): MutableList<ChatMessage> {
        val failMessageList = SelectSendingMessageListByChannelQuery(
            messageTypes,
            channelKey,
            List::class.java,
            database
        ).execute() as MutableList<ChatMessage>?
        return failMessageList ?: ArrayList()
    }

    /**
     * True as soon as the query maps any message row to a non-null ChatMessage. The message itself
     * is thrown away.
     */
    fun hasMessage(channelId: ChannelKey) =
        HasFailedMessageQuery(channelId, ChatMessage::class.java, database).execute() != null

    /**
     * Same as getMessagesByType but with no channel key, so it covers every channel.
     */
    fun getAllMessagesByType(messageTypes: IntArray): MutableList<ChatMessage> {
        val failMessageList = SelectSendingMessageListQuery(
            messageTypes,
            List::class.java,
            database
        ).execute() as MutableList<ChatMessage>?
        return failMessageList ?: ArrayList()
    }

    fun updateChannel(channelId: ChannelKey) {
        ClearChannelPushMessageCountQuery(channelId, Void::class.java, database).execute()
    }

    /**
     * The type array is handed to UpdateAllSendingChatMessageStatusToFail as the set of types to
     * leave out.
     */
    fun deleteMessagesExcludingTypes(excludingMessageTypes: IntArray) {
        UpdateAllSendingChatMessageStatusToFail(
            excludingMessageTypes,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * A null category is accepted. InsertCategoryInfoTask then writes nothing.
     */
    fun saveCategory(categoryInfo: CategoryInfo?) {
        InsertCategoryInfoTask(categoryInfo, Void::class.java, database).execute()
    }

    /**
     * The status mapping and the DELETED guard are described in UpdateBlindMessageTask.
     */
    fun saveBlindMessage(blindMessageInfo: BlindMessageInfo) {
        UpdateBlindMessageTask(blindMessageInfo, Void::class.java, database).execute()
    }

    /**
     * Stored as a decimal string under the same metadata key that channelListSyncTime parses back
     * into a Long.
     */
    fun setChannelListSyncTime(currentTimeMillis: Long) {
        setPreference(
            "channel_list_sync_time",
            currentTimeMillis.toString()
        )
    }

    /**
     * messageNo is handed to the job as its blindSyncTime, and the job writes it to the channel's
     * blind_sync_time column after applying the list.
     */
    fun updateBlindMessages(
        channelId: ChannelKey,
        messageNo: Long,
        blindMessageInfoList: List<BlindMessageInfo>
    ) {
        UpdateBlindMessageListTask(
            blindMessageInfoList,
            channelId,
            messageNo,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * The message's own channelId keys the chat_message row. The channelId argument keys the
     * fail_message deletions.
     */
    fun saveMessage(channelId: ChannelKey, chatMessage: ChatMessage) {
        InsertMessageAndDeleteFailTask(
            chatMessage,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * The value is written to the channel's last_deleted_message_no column, and only when it is
     * larger than the stored value (see UpdateLastDeletedMessageNoTask).
     */
    fun updateLastReadMessageNo(channelId: ChannelKey, lastReadMessageNo: Int) {
        UpdateLastDeletedMessageNoTask(
            lastReadMessageNo,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * A null reaction is accepted, and the job then writes nothing.
     */
    fun saveReaction(reactionData: ReactionData?) {
        InsertChatMessageReactionTask(
            reactionData,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * The flag is stored as 1 or 0. Because the job only updates, nothing happens when the channel
     * row does not exist.
     */
    fun updateChannelVisible(channelId: ChannelKey, visible: Boolean) {
        UpdateUnreadCountVisibleTask(
            visible,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * Writes a batch of reactions plus the channel's reaction_sync_time in one inline job, unless
     * a newer reaction sync is already stored.
     */
    fun saveReactionList(channelId: ChannelKey, syncTime: Long, reactionDataList: List<ReactionData>) {
        object : SqliteJob<Void>(
            Void::class.java,
            database,
            "insertChatMessageReactionList",
            true
        ) {
            /**
             * Always returns null, because the job only writes and has no rows for mapResult.
             */
            public override fun buildCursor(db: SqliteWrapper): Cursor? {
                // Skip when the stored reactions are newer than this sync
                val reactionSyncTime = getReactionSyncTime(channelId)
                // The test is strictly greater, so an equal sync time still writes. For example,
                // stored 200 with incoming 150 skips the batch, while stored 200 with incoming 200
                // writes it.
                if (reactionSyncTime > syncTime) {
                    return null
                }

                // A null entry in the list builds an empty ContentValues and writes nothing,
                // because the let block does not run.
                for (reactionData in reactionDataList) {
                    ContentValues().apply {
                        reactionData?.let {
                            put("channel_id", it.channelId.get())
                            put("message_no", it.messageNo)
                            put("reaction_update_time", it.reaction.updateTime)
                            put("reaction_count", it.reaction.count)
                            // The type-code array is stored as its text form, so codes 1 and 3 are
                            // saved as "[1, 3]".
                            put(
                                "reaction_type_codes",
                                it.reaction.reactionTypeCodes.contentToString()
                            )
                            put("user_reaction_type_code", it.reaction.userReactionTypeCode)
                            db.insertWithConflict("message_reaction", null, this, 5)
                        }
                    }
                }

                // Runs after every reaction row, so the stored sync time only moves forward once
                // the batch has been written.
                ContentValues().apply {
                    put("channel_id", channelId.get())
                    put("reaction_sync_time", syncTime)
                }.also { values ->
                    // Insert the channel row if missing, then update it
                    db.insertWithConflict("chat_channel", null, values, 4)
                    // The update makes sure an existing channel row also gets the new
                    // reaction_sync_time, because the insert before it does not overwrite an
                    // existing row.
                    db.updateRows("chat_channel", values, "channel_id=?", arrayOf<String>(channelId.get().toString()))
                }
                return null
            }

            public override fun mapResult(cursor: Cursor): Void? {
                return null
            }
        }.execute()
    }

    /**
     * The whole map is applied by one job for the given channel.
     */
    fun updateReadCounts(channelId: ChannelKey, readCountMap: Map<Int, Int>) {
        ChatMessageReadCountUpdate(readCountMap, channelId, Void::class.java, database).execute()
    }

    fun saveChannelUsers(channelId: String, chatUserList: MutableList<ChatUser>) {
        ChatUserInsert(chatUserList, channelId, Void::class.java, database).execute()
    }

    /**
     * The writer name goes to the job together with the message number it belongs to.
     */
    fun updateChannelLatestWriter(channelId: ChannelKey, messageNo: Int, latestWriterName: String) {
        ChatMessageStatusUpdate(
            latestWriterName,
            channelId,
            messageNo,
            Void::class.java,
            database
        ).execute()
    }

    fun upsertChannelUsers(channelId: ChannelKey, chatUserList: List<ChatUser>) {
        ChatUserInsertIgnore(
            chatUserList,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * name, memo and extraData may each be null and are passed through unchanged.
     */
    fun updateChannelUser(channelId: ChannelKey, userNo: UserKey, name: String?, memo: String?, extraData: String?) {
        ChatUserInfoUpdate(
            name,
            memo,
            extraData,
            channelId,
            userNo,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * Success is reported through queryDone, which is read after execute() returns and so reflects
     * this run. active is cleared before the job runs.
     */
    fun saveMessages(chatMessages: List<ChatMessage>): Boolean {
        val job = MessageListInsert(chatMessages, Void::class.java, database)
        job.active = false
        job.execute()
        return job.queryDone
    }

    /**
     * Logs the value before writing it, so the log shows every sync number that was stored.
     */
    fun updateMessageSyncNo(channelId: ChannelKey, syncMessageNo: Int) {
        logger.debug("updateMessageSyncNo=$syncMessageNo")
        MessageSyncNoUpdate(syncMessageNo, channelId, Void::class.java, database).execute()
    }

    /**
     * Saves the message into the pending store that InsertMessageAndDeleteFailTask later clears by
     * tid or temporary number.
     */
    fun saveFailedMessage(failedChatMessage: ChatMessage) {
        PreparedMessageInsert(
            failedChatMessage,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * Moves the channel's sync marker forward from its last stored value using
     * ContinuousMessageNoSelect. Example: if the stored value is 100 and the query returns 120,
     * then 120 is stored.
     */
    fun syncLastMessageNo(channelId: ChannelKey) {
        val lastSyncMessageNo = getLastSyncMessageNo(channelId)
        logger.debug("lastSyncMessageNo=$lastSyncMessageNo")
        val syncMessageNo = ContinuousMessageNoSelect(
            channelId,
            lastSyncMessageNo,
            Int::class.java,
            database
        ).execute()

        // When the query yields null, the old value is written back, so the marker never goes to
        // null. With a stored 100 and a null result, 100 is rewritten.
        updateMessageSyncNo(channelId, syncMessageNo ?: lastSyncMessageNo)
    }

    fun updateMessage(channelId: ChannelKey, chatMessage: ChatMessage) {
        InsertChatMessageJob(
            chatMessage,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * reactionType may be null and is passed to the job as is, together with both message numbers.
     */
    fun updateMessageReaction(
        channelId: ChannelKey,
        messageNo: Int,
        lastDeletedMessageNo: Int,
        reactionType: String?
    ) {
        UpdateMessageReactionTask(
            reactionType,
            lastDeletedMessageNo,
            channelId,
            messageNo,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * A null messageExtraData or mentionedUsers is passed to the job without change.
     */
    fun updateMessageExtraData(
        channelId: ChannelKey,
        messageNo: Int,
        localExtraData: Int,
        messageExtraData: JSONObject?,
        mentionedUsers: String?
    ) {
        UpdateMessageExtraDataTask(
            mentionedUsers,
            localExtraData,
            messageExtraData,
            channelId,
            messageNo,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * The result is cast to a mutable list, and an empty ArrayList replaces a null result.
     */
    fun getChannels(channelListQueryType: Int, includeMember: String): MutableList<ChatChannel> {
        val chatChannels = SearchChannelsJob(
            channelListQueryType,
            includeMember,
            ChatChannel::class.java,
            database
        ).execute() as MutableList<ChatChannel>?
        return chatChannels ?: ArrayList()
    }

    /**
     * The message number marks which message's read count the job updates in this channel.
     */
    fun updateReadCount(channelId: ChannelKey, messageNo: Int) {
        UpdateReadCountTask(channelId, messageNo, Void::class.java, database).execute()
    }

    /**
     * Returns message numbers only, not messages. An empty list replaces a null result.
     */
    fun searchMessageNos(
        channelId: ChannelKey,
        content: String,
        startMessageNo: Int,
        limit: Int
    ): MutableList<Int> {
        val messageNos = SearchChatMessageQuery(
            channelId,
            content,
            startMessageNo,
            limit,
            MutableList::class.java,
            database
        ).execute() as MutableList<Int>?
        return messageNos ?: ArrayList()
    }

    /**
     * A null userData is passed to the upsert job unchanged.
     */
    fun updateChannelUserData(channelId: ChannelKey, userData: JSONObject?) {
        UpsertChannelExtraDataQuery(
            userData,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * Always returns a result object, even when no messages match. The date-to-count collection is
     * passed through as it is and may be null when the query yields nothing.
     */
    fun getDistinctDateMessages(
        channelKey: ChannelKey,
        startDate: Long,
        endDate: Long
    ): DistinctDateMessageSearchResult {
        val messageCountByDate = SearchDistinctDateMessageQuery(
            channelKey,
            startDate,
            endDate,
            MutableCollection::class.java,
            database
        ).execute() as Collection<Pair<Date, Int>>?
        return DistinctDateMessageSearchResult(
            channelKey,
            startDate,
            endDate,
            messageCountByDate
        )
    }

    /**
     * append and success are passed through untouched. How they affect the upsert is decided
     * inside UpsertChannelListDataQuery.
     */
    fun upsertChannels(chatChannelList: List<ChatChannel>, append: Boolean, success: Boolean) {
        UpsertChannelListDataQuery(
            chatChannelList,
            append,
            success,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * Returns 0 when no read time is stored.
     */
    fun getChannelReadTime(channelId: ChannelKey): Long {
        val readTime = SelectChannelReadTimeQuery(channelId, Long::class.java, database).execute()
        return readTime ?: 0
    }

    fun saveChannel(chatChannel: ChatChannel) {
        UpsertChatChannelQuery(chatChannel, Void::class.java, database).execute()
    }

    fun getCategory(categoryNo: Int): CategoryInfo? =
        SelectCategoryInfoQuery(categoryNo, MutableList::class.java, database).execute()

    /**
     * Besides the database, the job also receives this manager instance.
     */
    fun replaceMessages(channelId: ChannelKey, chatMessages: List<ChatMessage>) {
        UpsertChatMessageListTransaction(
            chatMessages,
            channelId,
            this,
            Void::class.java,
            database
        ).execute()
    }

    fun getLatestMessage(channelId: ChannelKey): ChatMessage? =
        SelectChannelOldestMessageQuery(
            channelId,
            ChatMessage::class.java,
            database
        ).execute()

    /**
     * reaction may be null. maxMessageNo goes to the job alongside the channel key.
     */
    fun upsertReaction(channelKey: ChannelKey, maxMessageNo: Int, reaction: Reaction?) {
        UpsertChatMessageReactionTransaction(
            reaction,
            channelKey,
            maxMessageNo,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * Returns null when the channel has no stored info.
     */
    fun getChannelInfo(channelId: ChannelKey): ChannelInfo? =
        SelectChannelInfoQuery(channelId, ChannelInfo::class.java, database).execute()

    /**
     * Every preference is stored as a string in the metadata table. getPreferenceString reads it
     * back.
     */
    fun setPreference(key: String, value: String) {
        UpsertMetaDataTransaction(key, value, Void::class.java, database).execute()
    }

    fun getLastMessage(channelId: ChannelKey): ChatMessage? =
        SelectChannelLatestMessageQuery(channelId, ChatMessage::class.java, database).execute()

    fun updateRecentMessage(channelId: ChannelKey, recentMessageData: RecentMessageData) {
        UpsertRecentMessageDataTransaction(
            channelId,
            recentMessageData,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * Returns 0 when the key is missing or its text does not parse as a Long. For example, "12345"
     * gives 12345 and "abc" gives 0.
     */
    val channelListSyncTime: Long
        get() {
            var syncTime: Long = 0
            val syncTimeStr =
                getPreferenceString("channel_list_sync_time")
            if (syncTimeStr != null) {
                try {
                    syncTime = syncTimeStr.toLong()
                } catch (ignored: NumberFormatException) {
                }
            }

            return syncTime
        }

    /**
     * The reaction summary and channel key go to one upsert transaction.
     */
    fun updateRecentReaction(channelId: ChannelKey, recentReactionInfo: ChannelReactionInfo) {
        UpsertRecentReactionInfoTransaction(
            channelId,
            recentReactionInfo,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * The window value is passed straight to the count query. The result falls back to 0.
     */
    fun getSyncMessageCount(syncToMessageWindow: Int) =
        SelectChannelUnreadCountQuery(syncToMessageWindow, Int::class.java, database).execute() ?: 0

    /**
     * Writes a synced channel's user list and channel row in one inline job, unless the stored
     * channel update time is newer than syncTime.
     */
    fun upsertChannel(
        channelId: ChannelKey,
        userStatus: String,
        chatUserList: List<ChatUser>,
        channelInfo: ChannelInfo,
        syncTime: Long,
        synced: Boolean
    ) {
        object : SqliteJob<Void>(
            Void::class.java,
            database,
            "upsertSyncChannelData",
            true
        ) {
            /**
             * Always returns null, because this job only writes.
             */
            public override fun buildCursor(db: SqliteWrapper): Cursor? {
                // Skip when the stored channel data is newer than this sync
                if (getChannelUpdateTime(channelId) > syncTime) {
                    return null
                }

                // When synced is true, every user row of the channel first gets userStatus. The
                // loop below then overwrites listed users with their own status, so only users
                // missing from chatUserList keep the blanket value.
                if (synced) {
                    val updateValues = ContentValues()
                    updateValues.put("user_status", userStatus)
                    db.updateRows(
                        "channel_user",
                        updateValues,
                        "channel_id= ?",
                        arrayOf<String>(channelId.get().toString())
                    )
                }

                // Each listed user is written with a conflict-resolving insert, so an existing row
                // for the same channel and user is handled by the insert itself rather than by a
                // separate update.
                chatUserList?.forEach { user ->
                    ContentValues().apply {
                        put("channel_id", channelId.get())
                        put("user_id", user.userKey.get())
                        put("name", user.name)
                        put("user_status", user.status)
                        put("user_profile_url", user.profileUrl)
                        put("create_ymdt", user.createdYmdt.getTime())
                        put("update_ymdt", user.updateYmdt.getTime())
                        put("user_id", user.userKey.get())
                        put("memo", user.memo)
                        // A null extraData leaves the column null instead of storing the text
                        // "null".
                        put("extra_data", user.extraData.takeIf { it != null }?.toString())
                    }.also { values ->
                        db.insertWithConflict("channel_user", null, values, 5)
                    }
                }

                // The channel row takes its id from channelInfo, not from the channelId argument,
                // so the two are expected to match.
                val channelValues = ContentValues().apply {
                    put("channel_id", channelInfo.channelId.get())
                    put("channel_name", channelInfo.name)
                    put("user_count", channelInfo.userCount)
                    put("type", channelInfo.type)
                    put("create_ymdt", channelInfo.createYmdt.time)
                    put("update_ymdt", channelInfo.updateYmdt.time)
                    put("cover_image_url", channelInfo.coverImageUrl)
                    put("extra_data", channelInfo.extraData?.toString())
                    put("sync_time", syncTime)
                    // The boolean is stored as 1 or 0, the same encoding used by
                    // UpdateUnreadCountVisibleTask.
                    put("unread_count_visible", if (channelInfo.unreadCountVisible) 1 else 0)
                }
                // Insert the channel row if missing, then update it
                db.insertWithConflict("chat_channel", null, channelValues, 4)
                // The update copies every channel field onto a row that already existed, because
                // the insert before it leaves an existing row untouched.
                db.updateRows(
                    "chat_channel",
                    channelValues,
                    "channel_id = ?",
                    arrayOf(channelInfo.channelId.toString())
                )
                return null
            }

            public override fun mapResult(cursor: Cursor): Void? {
                return null
            }
        }.execute()
    }

    /**
     * Returns null when the channel is not stored.
     */
    fun getChannel(channelId: ChannelKey): ChatChannel? =
        SelectChatChannelQuery(channelId, ChatChannel::class.java, database).execute()

    /**
     * Two reads: it gets the channel's latest message, then looks up that message's user in the
     * same channel and attaches the result as sender.
     */
    fun getMessageWithSender(channelId: ChannelKey): ChatMessage? {
        val preparedChatMessage =
            SelectChannelLatestMessageQuery(
                channelId,
                ChatMessage::class.java,
                database
            ).execute()
        if (preparedChatMessage != null) {
            val userKey: UserKey = preparedChatMessage.userKey
            val sender = ChatUserSelect(
                channelId,
                userKey,
                ChatUser::class.java,
                database
            ).execute()
            // sender is set to whatever ChatUserSelect returns, which may be null when the user
            // row is missing.
            preparedChatMessage.sender = sender
        }
        return preparedChatMessage
    }

    /**
     * The query type is passed through, and an empty list replaces a null result.
     */
    fun getChannelList(channelListQueryType: Int): MutableList<ChatChannel> {
        val chatChannelList = SelectChatChannelListQuery(
            channelListQueryType,
            List::class.java,
            database
        ).execute() as MutableList<ChatChannel>?
        return chatChannelList ?: ArrayList()
    }

    /**
     * Returns null when no message is found at the given index.
     */
    fun getMessageAt(channelId: ChannelKey, index: Int): ChatMessage? =
        SelectChatMessageQuery(channelId, index, ChatMessage::class.java, database).execute()

    /**
     * The vararg arrives as an IntArray and is passed to the count query unchanged. The result
     * falls back to 0.
     */
    fun countMessagesByType(channelId: ChannelKey, vararg type: Int) =
        SelectChatMessageCountQuery(
            type,
            channelId,
            Int::class.java,
            database
        ).execute() ?: 0

    /**
     * Counts messages relative to referenceMessageNo in the given direction. The result falls back
     * to 0.
     */
    fun countMessages(
        channelId: ChannelKey,
        requestDirection: RequestDirection,
        referenceMessageNo: Int,
        vararg type: Int
    ) =
        SelectChatMessageCountByDirectionQuery(
            requestDirection,
            type,
            channelId,
            referenceMessageNo,
            Int::class.java,
            database
        ).execute() ?: 0

    /**
     * The filtering and ordering are done by SelectMessageListByDirectionTask. An empty list
     * replaces a null result.
     */
    fun getMessagesByDirection(
        channelId: ChannelKey,
        direction: RequestDirection,
        referenceMessageNo: Int,
        limit: Int
    ): MutableList<ChatMessage> {
        val chatMessages =
            SelectMessageListByDirectionTask(
                direction,
                channelId,
                referenceMessageNo,
                limit,
                List::class.java,
                database
            )
                .execute() as MutableList<ChatMessage>?
        return chatMessages ?: ArrayList()
    }

    /**
     * referenceMessageNo is the inclusive boundary in SelectMessageListByOffsetTask, and only
     * SEND_SUCCESS messages are returned.
     */
    fun getMessagesByTypes(
        channelId: ChannelKey,
        referenceMessageNo: Int,
        requestDirection: RequestDirection,
        limit: Int,
        vararg type: Int
    ): MutableList<ChatMessage> {
        val chatMessages =
            SelectMessageListByOffsetTask(
                type,
                channelId,
                referenceMessageNo,
                limit,
                requestDirection,
                List::class.java,
                database
            )
                .execute() as MutableList<ChatMessage>?
        return chatMessages ?: ArrayList()
    }

    /**
     * referenceMessageNo is passed as the task's offset, meaning a position in the sorted list
     * rather than a message number.
     */
    fun getSortedMessages(
        channelId: ChannelKey,
        referenceMessageNo: Int,
        limit: Int,
        sortType: SortType,
        vararg type: Int
    ): MutableList<ChatMessage> {
        val chatMessages = SelectMessageListBySortOffsetTask(
            type,
            channelId,
            limit,
            sortType,
            referenceMessageNo,
            List::class.java,
            database
        ).execute() as MutableList<ChatMessage>?
        return chatMessages ?: ArrayList()
    }

    /**
     * Both message numbers are passed to ChatMessageRangeSelect. An empty list replaces a null
     * result.
     */
    fun getMessagesRange(
        channelId: ChannelKey,
        firstMessageNo: Int,
        lastMessageNo: Int
    ): MutableList<ChatMessage> {
        val chatMessages =
            ChatMessageRangeSelect(
                channelId,
                firstMessageNo,
                lastMessageNo,
                List::class.java,
                database
            )
                .execute() as MutableList<ChatMessage>?
        return chatMessages ?: ArrayList()
    }

    /**
     * Returns null when the user is not in the channel.
     */
    fun getChatUser(channelId: ChannelKey, userNo: UserKey): ChatUser? =
        SelectChatUserQuery(
            channelId,
            userNo,
            ChatUser::class.java,
            database
        ).execute()

    /**
     * An empty ArrayList replaces a null result.
     */
    fun getChatUsers(channelId: ChannelKey): MutableList<ChatUser> {
        val chatUsers =
            ChatUserListSelect(
                channelId,
                List::class.java,
                database
            ).execute() as MutableList<ChatUser>?
        return if (chatUsers != null) chatUsers else ArrayList()
    }

    /**
     * upsertChannel compares this value with the incoming syncTime to decide whether to skip. It
     * shares its query with getSyncTime.
     */
    fun getChannelUpdateTime(channelId: ChannelKey): Long =
        ChatUserSyncTimeSelect(channelId, Long::class.java, database).execute() ?: 0L

    /**
     * Returns false before initialization instead of throwing, because the lateinit field is
     * checked first.
     */
    val isOpen: Boolean get() = ::database.isInitialized && database.isOpen()



    /**
     * Saves a received or sent message into chat_message and removes its pending copy from
     * fail_message.
     */
    internal class InsertMessageAndDeleteFailTask(private val message: ChatMessage,
                                                  private val channelKey: ChannelKey,
                                                  clazz: Class<Void>,
                                                  database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "insertChatMessageNdeleteFailMessage", true) {
        // Columns whose source value is null are left out of the ContentValues, so the update step
        // does not overwrite those stored columns. The exception is ext_message, which gets an
        // empty string.
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            val msgContentValues = ContentValues()
            msgContentValues.put("channel_id", message!!.channelId!!.get())
            msgContentValues.put("tid", message.tid)
            msgContentValues.put("message_no", message.messageNo)
            msgContentValues.put("type", message.type)
            msgContentValues.put("message", message.message)
            msgContentValues.put("ext_message", (if (message.extMessage != null) message.extMessage.toString() else ""))
            if (message.localExtMessage != null) {
                msgContentValues.put("local_ext_message", message.localExtMessage.toString())
            }
            if (message.userKey != null) {
                msgContentValues.put("user_id", message.userKey!!.get())
            }
            if (message.sender != null) {
                msgContentValues.put("name", message.sender!!.name)
                msgContentValues.put("user_profile_url", message.sender!!.profileUrl)
            }
            msgContentValues.put("read_count", message.readCount)
            msgContentValues.put("member_count", message.memberCount)
            msgContentValues.put("create_ymdt", message.createdYmdt!!.time)
            msgContentValues.put("update_ymdt", message.updateYmdt!!.time)
            if (message.sendStatus != null) {
                msgContentValues.put("status", message.sendStatus!!.name)
            }
            // Ignoring conflicts means an existing row is kept here, and the update below changes
            // its fields instead.
            db.insertWithConflict("chat_message", null, msgContentValues, SQLiteDatabase.CONFLICT_IGNORE)
            // Rows whose status is DELETED, BLIND, HIDDEN or RECLAIM are left as they are, so a
            // message that was blinded or deleted is not brought back by a later save.
            db.updateRows("chat_message",
                    msgContentValues,
                    "channel_id=? AND message_no=? AND status!=? AND status!=? AND status!=? AND status!=?",
                    arrayOf(message.channelId.toString(), message.messageNo.toString(), "DELETED", "BLIND", "HIDDEN", "RECLAIM"))
            // The pending copy is removed by tid, and again by the temporary message number below,
            // so it is cleared whichever of the two keys it was stored under.
            db.deleteRows("fail_message",
                    "channel_id = ? AND tid=?",
                    arrayOf(channelKey.get(), message.tid.toString()))
            db.deleteRows("fail_message",
                    "channel_id = ? AND message_no=?",
                    arrayOf(channelKey.get(), message.tempMessageNo.toString()))
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    /**
     * Writes one reaction row, replacing any conflicting row. A null data writes nothing.
     */
    internal class InsertChatMessageReactionTask(private val data: ReactionData?,
                                                 clazz: Class<Void>,
                                                 database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "insertChatMessageReaction", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            val contentValues = ContentValues()
            if (data != null) {
                contentValues.put("channel_id", data.channelId!!.get())
                contentValues.put("message_no", data.messageNo)
                contentValues.put("reaction_update_time", data.reaction!!.updateTime)
                contentValues.put("reaction_count", data.reaction!!.count)
                contentValues.put("reaction_type_codes", data.reaction!!.reactionTypeCodes.contentToString())
                // userReactionTypeCode is converted to an Int before it is stored.
                contentValues.put("user_reaction_type_code", data.reaction!!.userReactionTypeCode!!.toInt())
                db.insertWithConflict("message_reaction", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    /**
     * Maps one BlindMessageInfo to a chat_message status update. Rows already marked DELETED are
     * never changed.
     */
    internal class UpdateBlindMessageTask(private val info: BlindMessageInfo?,
                                          clazz: Class<Void>,
                                          database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "updateBlindChatMessage", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {

            val cv = ContentValues()
            var status: String? = null

            // CANCEL sets the status back to SEND_SUCCESS. It also restores the message text, but
            // only when the info carries a non-empty message.
            when (info!!.blindType) {
                BlindType.RECLAIM -> status = "RECLAIM"
                BlindType.BLIND -> status = "BLIND"
                BlindType.HIDDEN -> status = "HIDDEN"
                BlindType.FILTERED -> status = "FILTERED"
                BlindType.CANCEL -> {
                    status = "SEND_SUCCESS"
                    if (info.chatMessage != null && StringUtils.isNotEmpty(info.chatMessage!!.message)) {
                        cv.put("message", info.chatMessage!!.message)
                    }
                }
                else -> {
                }
            }

            cv.put("status", status)
            // update_ymdt is written only when the info has a time, so otherwise the stored time
            // stays as it was.
            if (info.updateYmdt != null) {
                cv.put("update_ymdt", info.updateYmdt!!.time)
            }
            db.updateRows("chat_message", cv, "channel_id = ? and message_no = ? and status != ?",
                    arrayOf(info.channelKey!!.get().toString(), info.messageNo.toString(), "DELETED"))

            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    //블라인드 메시지 상태를 반영하고 채널의 blindSyncTime을 갱신
    internal class UpdateBlindMessageListTask(private val list: List<BlindMessageInfo>?,
                                              private val channelKey: ChannelKey,
                                              private val blindSyncTime: Long,
                                              clazz: Class<Void>,
                                              database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "updateBlindChatMessage", true) {
        /**
         * Returns null after writing, because the job produces no rows.
         */
        override fun buildCursor(db: SqliteWrapper): Cursor? {

            for (info in list!!) {
                val cv = ContentValues()
                var status : String? = null

                when (info.blindType) {
                    BlindType.RECLAIM -> status = "RECLAIM"
                    BlindType.BLIND -> status = "BLIND"
                    BlindType.HIDDEN -> status = "HIDDEN"
                    BlindType.FILTERED -> status = "FILTERED"
                    BlindType.CANCEL -> {
                        status = "SEND_SUCCESS"
                        if (info.chatMessage != null && StringUtils.isNotEmpty(info.chatMessage!!.message)) {
                            cv.put("message", info.chatMessage!!.message)
                        }
                    }
                    else -> {
                    }
                }

                // Entries whose type matched no branch are skipped, unlike UpdateBlindMessageTask,
                // which still runs its update.
                if (status != null) {
                    cv.put("status", status)
                    if (info.updateYmdt != null) {
                        cv.put("update_ymdt", info.updateYmdt!!.time)
                    }
                    // Every message keeps DELETED rows untouched, just as the single-message task
                    // does.
                    db.updateRows("chat_message", cv, "channel_id = ? and message_no = ? and status != ?",
                            arrayOf(info.channelKey!!.get().toString(), info.messageNo.toString(), "DELETED"))
                }
            }

            //blindSyncTime 업데이트
            val cv = ContentValues()
            // This part runs even for an empty list, so the channel's blind_sync_time is advanced
            // regardless.
            cv.put("channel_id", channelKey.get())
            cv.put("blind_sync_time", blindSyncTime)
            // The insert adds the channel row if it is missing. The update then sets
            // blind_sync_time on a row that already existed.
            db.insertWithConflict("chat_channel", null, cv, SQLiteDatabase.CONFLICT_IGNORE)
            db.updateRows("chat_channel", cv, "channel_id=?", arrayOf(channelKey.get().toString()))
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    /**
     * Saves a category's JSON as text keyed by category_no, replacing a conflicting row. Nothing
     * is written when the info or its JSON is null.
     */
    internal class InsertCategoryInfoTask(private val info: CategoryInfo?,
                                          clazz: Class<Void>,
                                          database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "insertCategoryInfo", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            val contentValues = ContentValues()
            if (info != null && info.jsonObject != null) {
                contentValues.put("category_no", info.categoryNo)
                contentValues.put("extra_data", info.jsonObject.toString())
                db.insertWithConflict("category_info", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    /**
     * Adds one to the push count inside the UPDATE statement, so the value is not read and written
     * back in two steps. If the channel row is missing, nothing changes.
     */
    internal class IncreaseChannelPushCountTask(private val channelKey: ChannelKey,
                                                clazz: Class<Void>,
                                                database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "increaseChannelPushMessageCount", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            db.execSql(" UPDATE chat_channel" +
                    " SET push_message_count=push_message_count+1" +
                    " WHERE channel_id=?", arrayOf<Any?>(channelKey.get().toString()))
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    /**
     * Changes only the visibility flag of an existing channel row. No row is inserted.
     */
    internal class UpdateUnreadCountVisibleTask(private val visible: Boolean,
                                                private val channelKey: ChannelKey,
                                                clazz: Class<Void>,
                                                database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "updateChannelUnreadCountVisible", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            val contentValues = ContentValues()
            contentValues.put("unread_count_visible", if (visible) 1 else 0)
            db.updateRows("chat_channel", contentValues, "channel_id = ?", arrayOf(channelKey.get().toString()))
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    internal class UpdateLastDeletedMessageNoTask(private val lastDeletedMessageNo: Int,
                                                  private val channelKey: ChannelKey,
                                                  clazz: Class<Void>,
                                                  database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "updateChannelLastDeletedMessageNo", true) {
        /**
         * The new number is placed directly into the WHERE clause as an Int. Example: with a
         * stored 50, writing 40 leaves 50, and writing 60 stores 60.
         */
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            val contentValues = ContentValues()
            contentValues.put("last_deleted_message_no", lastDeletedMessageNo)
            //마지막 삭제 메시지 번호 업데이트 (기존 값보다 클 때만)
            db.updateRows("chat_channel",
                    contentValues,
                    "channel_id = ? AND last_deleted_message_no < " + lastDeletedMessageNo,
                    arrayOf(channelKey.get().toString()))
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    /**
     * Loads up to limit non-deleted messages on one side of messageNo, including messageNo itself,
     * with sender and reaction joined in.
     */
    internal class SelectMessageListByDirectionTask(private val direction: RequestDirection,
                                                    private val channelKey: ChannelKey,
                                                    private val messageNo: Int,
                                                    private val limit: Int,
                                                    clazz: Class<List<*>>,
                                                    database: SqliteWrapper?) : SqliteJob<List<ChatMessage>>(clazz, database, "selectChatMessageListByDirection", false) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            var order: String? = null
            // TO_PREVIOUS returns messages from the reference downward, newest first. TO_RECENT
            // returns them upward, oldest first. Example: reference 100, limit 3, TO_PREVIOUS
            // gives 100, 99, 98 when these exist and are not deleted. Any other direction throws
            // InvalidParameterException.
            when (direction) {
                RequestDirection.TO_PREVIOUS -> order = " WHERE cm.channel_id=? AND cm.message_no <=? AND cm.status!=? ORDER BY cm.message_no DESC LIMIT ?"
                RequestDirection.TO_RECENT -> order = " WHERE cm.channel_id=? AND cm.message_no >= ? AND cm.status!=? ORDER BY cm.message_no ASC LIMIT ?"
                else -> throw InvalidParameterException("request direction is not valid")
            }

            // The left outer joins keep messages that have no matching user or reaction row. In
            // that case the user and reaction values are read from empty columns.
            return db.rawQuery(" SELECT cm.*, cu.*, cr.* FROM chat_message cm" +
                    " LEFT OUTER JOIN channel_user cu USING(channel_id, user_id)" +
                    " LEFT OUTER JOIN message_reaction cr USING(channel_id, message_no)" +
                    order, arrayOf(channelKey.get(), messageNo.toString(), "DELETED", limit.toString()))
        }

        /**
         * The do-while reads the current row before the first moveToNext, so this relies on
         * getting a cursor already placed on a row.
         */
        override fun mapResult(cursor: Cursor): List<ChatMessage> {
            val list = ArrayList<ChatMessage>()

            do {
                val cc = ChatDataCursor(cursor)
                val msg = cc.readChatMessage()
                val user = cc.readChatUser()
                val reaction = cc.readReaction()

                // Rows for which readChatMessage gives null are dropped, so the list can be
                // shorter than the cursor.
                if (msg != null) {
                    msg.sender = user
                    msg.reaction = reaction
                    list.add(msg)
                }

            } while (cursor.moveToNext())

            return list
        }
    }

    /**
     * Loads up to limit SEND_SUCCESS messages on one side of messageNo, optionally limited to
     * certain types, with sender and reaction joined in.
     */
    internal class SelectMessageListByOffsetTask(private val types: IntArray,
                                                 private val channelKey: ChannelKey,
                                                 private val messageNo: Int,
                                                 private val limit: Int,
                                                 private val direction: RequestDirection,
                                                 clazz: Class<List<*>>,
                                                 database: SqliteWrapper?) : SqliteJob<List<ChatMessage>>(clazz, database, "selectChatMessageListByOffset", false) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            var types = ""
            // An empty type array adds no filter. Otherwise the array text becomes a SQL list, for
            // example [1, 2] becomes " AND type IN (1, 2)".
            if (this@SelectMessageListByOffsetTask.types.isNotEmpty()) {
                types = " AND type IN " + Arrays.toString(this@SelectMessageListByOffsetTask.types).replace("[", "(").replace("]", ")")
            }

            // The order of the parameters must match the placeholders: channel, status, boundary
            // message number, then limit. The type list is inlined in the SQL and takes no
            // placeholder.
            val arrayOfParams = arrayOf(channelKey.get().toString(), "SEND_SUCCESS", messageNo.toString(), limit.toString())
            // Only TO_PREVIOUS gives a descending read up to messageNo. Every other direction
            // gives an ascending read from messageNo.
            val order = " SELECT cm.*, cu.*, cr.* FROM chat_message cm" +
                    " LEFT OUTER JOIN channel_user cu USING(channel_id, user_id)" +
                    " LEFT OUTER JOIN message_reaction cr USING(channel_id, message_no)" +
                    " WHERE cm.channel_id=? AND cm.status=? AND message_no" + (if (direction == RequestDirection.TO_PREVIOUS) "<=?" else ">=?") + types +
                    " ORDER BY message_no" + (if (direction == RequestDirection.TO_PREVIOUS) " DESC " else " ASC ") +
                    "LIMIT ?"
            logger.info("selectChatMessageListByOffset - $order")
            return db.rawQuery(order, arrayOfParams)
        }

        /**
         * Like the other list mappers, this reads the current row first and skips rows that give
         * no message.
         */
        override fun mapResult(cursor: Cursor): List<ChatMessage> {
            val list = ArrayList<ChatMessage>()

            do {
                val cc = ChatDataCursor(cursor)
                val msg = cc.readChatMessage()
                val user = cc.readChatUser()
                val reaction = cc.readReaction()

                if (msg != null) {
                    msg.sender = user
                    msg.reaction = reaction
                    list.add(msg)
                }

            } while (cursor.moveToNext())

            return list
        }
    }

    /**
     * Pages SEND_SUCCESS messages by position: offset is a row index in the sorted list, not a
     * message number.
     */
    internal class SelectMessageListBySortOffsetTask(private val types: IntArray,
                                                     private val channelKey: ChannelKey,
                                                     private val limit: Int,
                                                     private val sortType: SortType,
                                                     private val offset: Int,
                                                     clazz: Class<List<*>>,
                                                     database: SqliteWrapper?) : SqliteJob<List<ChatMessage>>(clazz, database, "selectChatMessageListByOffset", false) {
        /**
         * First turns offset into a message number, then loads limit messages starting at that
         * message. Example: ASC over messages 5, 7, 9 and 11 with offset 2 gives a start of 9, and
         * the page is 9, 11.
         */
        override fun buildCursor(db: SqliteWrapper): Cursor {
            var types = ""
            if (this@SelectMessageListBySortOffsetTask.types.isNotEmpty()) {
                types = " AND type IN " + Arrays.toString(this@SelectMessageListBySortOffsetTask.types).replace("[", "(").replace("]", ")")
            }

            // These parameters belong only to the second query: channel, status and limit. The
            // start bound is inlined in the SQL.
            val arrayOfParams = arrayOf(channelKey.toString(), "SEND_SUCCESS", limit.toString())
            var temp = ""
            var startMessageNo = 0

            val order: String?
            val sortOrder: String?
            when (sortType) {
                // MESSAGE_NO_DESC pages downward from the start message. Every other sort type
                // pages upward.
                SortType.MESSAGE_NO_DESC -> {
                    order = " DESC "
                    sortOrder = " <= "
                }
                else -> {
                    order = " ASC "
                    sortOrder = " >= "
                }
            }

            //start index 구하기
            val c = db.rawQuery("SELECT message_no FROM chat_message WHERE channel_id=? AND status=?$types ORDER BY message_no$order LIMIT 1 OFFSET ?",
                    arrayOf(channelKey.get(), "SEND_SUCCESS", offset.toString()))

            // The column is looked up by name, so a missing column gives -1 and the start number
            // stays 0.
            val messageNoIdx = c.getColumnIndex("message_no")
            val hasRow = c.moveToFirst()

            if (hasRow && messageNoIdx >= 0) {
                startMessageNo = c.getInt(messageNoIdx)
            }

            // The probe cursor is closed here, before the page query opens a new one.
            c.close()

            // When the offset is past the end, no start is found and no bound is added, so the
            // page begins at the first message in sort order.
            if (startMessageNo > 0) {
                temp = " AND cm.message_no$sortOrder$startMessageNo"
            }

            // The order text includes its own spaces, which makes "message_no${order}LIMIT" read
            // as "message_no DESC LIMIT".
            val sql = " SELECT cm.*, cu.*, cr.* FROM chat_message cm" +
                    " LEFT OUTER JOIN channel_user cu USING(channel_id, user_id)" +
                    " LEFT OUTER JOIN message_reaction cr USING(channel_id, message_no)" +
                    " WHERE cm.channel_id=? AND cm.status=?" + temp + types +
                    " ORDER BY message_no${order}LIMIT ?"
            logger.info("selectChatMessageListByOffset - $sql")
            return db.rawQuery(sql, arrayOfParams)
        }

        /**
         * Each row is read as a message with its sender and reaction attached, and rows without a
         * message are skipped.
         */
        override fun mapResult(cursor: Cursor): List<ChatMessage> {
            val list = ArrayList<ChatMessage>()

            do {
                val cc = ChatDataCursor(cursor)
                val msg = cc.readChatMessage()
                val user = cc.readChatUser()
                val reaction = cc.readReaction()

                if (msg != null) {
                    msg.sender = user
                    msg.reaction = reaction
                    list.add(msg)
                }

            } while (cursor.moveToNext())

            return list
        }
    }

    /**
     * Holds the single instance and the context, user key and prefix that getInstance uses to
     * recreate or reopen it.
     */
    companion object {
        /**
         * Passed to ChatDatabaseHelper.openInstance, and compared with the stored
         * "database_version" in isUpgradeRequired.
         */
        const val DATABASE_VERSION: Int = 17
        private lateinit var mContext: Context
        private lateinit var mUserKey: UserKey
        /**
         * Passed to openWriter each time the database is opened. Only its first three characters
         * are ever logged.
         */
        private var userKeyPrefix: String? = null
        private lateinit var instance: DBManager
        /**
         * messageColumns and failMessageColumns list the same thirteen names in the same order.
         */
        var messageColumns: Array<String> = arrayOf(
            "channel_id", "tid", "message_no", "type", "message", "ext_message", "user_id",
            "read_count", "member_count", "create_ymdt", "update_ymdt", "status", "local_ext_message"
        )
        var failMessageColumns: Array<String> = arrayOf(
            "channel_id", "tid", "message_no", "type", "message", "ext_message", "user_id",
            "read_count", "member_count", "create_ymdt", "update_ymdt", "status", "local_ext_message"
        )
        var channelColumns: Array<String> = arrayOf(
            "channel_id", "channel_name", "user_count", "type", "lastest_message_no", "create_ymdt",
            "update_ymdt", "extra_data", "cover_image_url", "unread_count", "last_read_message_no", "category_no",
            "latest_writer_name", "latest_message", "latest_message_type_code", "last_deleted_message_no", "sync_time",
            "push_message_count", "visible", "message_sync_no", "unread_count_visible", "last_reaction_type_code",
            "new_reaction_count", "last_reaction_read_time", "pin", "server_first_message_no", "user_first_message_no"
        )
        var userColumns: Array<String> = arrayOf(
            "channel_id", "user_id", "name", "user_profile_url", "user_status", "create_ymdt",
            "update_ymdt", "memo", "extra_data"
        )
        var reactionColumns: Array<String> = arrayOf(
            "channel_id", "message_no", "reaction_update_time", "reaction_count",
            "reaction_type_codes", "user_reaction_type_code"
        )
        var userDataColumns: Array<String> = arrayOf("user_data_key", "user_data_value")
        var categoryColumns: Array<String> = arrayOf("category_no", "extra_data")
        private val logger: ChatLogger = ChatLogger.getLogger(
            DBManager::class.java
        )

        /**
         * Goes through getInstance, so reading it can open or reopen the database as a side
         * effect.
         */
        val database: SqliteWrapper?
            @Synchronized get() = getInstance().database

        val databaseVersion: Int
            get() = DATABASE_VERSION

        /**
         * Creating the instance depends on the context, user key and prefix saved by an earlier
         * initialize call.
         */
        @Synchronized
        fun getInstance(): DBManager {
            try {
                if (!::instance.isInitialized) {
                    initialize(mContext, mUserKey, userKeyPrefix)
                }

                // A closed writer is reopened here, so callers get an open database after close()
                // without initializing again.
                if (!instance::database.isInitialized || !instance.database.isOpen()) {
                    instance.database = instance.opener.openWriter(userKeyPrefix)
                }
            } catch (e: Exception) {
                // Failures are logged rather than thrown, and the current instance is still
                // returned.
                logger.error(
                    "DBManager getInstance failed, userKey: %s, kp: %s".format(
                        mUserKey.get(),
                        StringUtils.substring(userKeyPrefix, 0, 3)
                    ), e
                )
            }
            return instance
        }

        /**
         * Wraps initializeDatabase so that a failure is logged instead of propagated.
         */
        @Synchronized
        fun initialize(context: Context, userKey: UserKey, userKeyPrefix: String?) {
            try {
                initializeDatabase(context, userKey, userKeyPrefix)
            } catch (e: Exception) {
                logger.error(
                    "DBManager init failed, userKey: %s, kp: %s".format(
                        mUserKey.get(),
                        StringUtils.substring(this.userKeyPrefix, 0, 3)
                    ), e
                )
            }
        }

        /**
         * Saves the parameters for later reopening, creates the instance only once, and replaces
         * the opener on every call. An already open database is kept as it is.
         */
        @Synchronized
        fun initializeDatabase(context: Context, userKey: UserKey, userKeyPrefix: String?) {
            mContext = context
            mUserKey = userKey
            this.userKeyPrefix = userKeyPrefix
            if (!this::instance.isInitialized) {
                instance = DBManager()
            }
            instance.opener = ChatDatabaseHelper.openInstance(mContext, mUserKey, null, DATABASE_VERSION)
            if (!instance::database.isInitialized || !instance.database.isOpen()) {
                instance.database = instance.opener.openWriter(userKeyPrefix)
            }
        }

        /**
         * Reports whether the stored schema version is older than DATABASE_VERSION.
         */
        @Synchronized
        fun isUpgradeRequired(context: Context, userNo: UserKey): Boolean {
            val prefs: SharedPreferences? =
                PreferenceProvider.getPreferences(context, userNo)
            // A missing key reads as 0, so a user with no stored version always needs an upgrade,
            // because 0 is less than 17.
            return prefs!!.getInt("database_version", 0) < DATABASE_VERSION
        }
    }
}
