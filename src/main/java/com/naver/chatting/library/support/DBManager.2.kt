package com.naver.chatting.library.support

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.util.Pair
import chat.data.ChatDatabaseHelper
import chat.data.ChatLogger
import chat.data.PreferenceStore
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.BlindMessageInfo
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
import org.apache.commons.lang3.StringUtils
import org.json.JSONObject
import java.util.Date

/**
 * Each accessor runs one query job against the current database. A null result becomes an empty
 * list, 0 or 0L, and only single-object lookups may return null.
 */
class DBManager private constructor() {
    private lateinit var opener: ChatDatabaseHelper
    private var database: SqliteWrapper? = null

    /**
     * Never returns null: a missing result becomes a new empty set.
     */
    fun getMessageNos(channelId: ChannelKey): MutableSet<Int> {
        val messageNos = SelectMessageNoSetQuery(
            channelId,
            MutableSet::class.java,
            database
        ).execute() as MutableSet<Int>?
        return messageNos ?: HashSet()
    }

    fun getChatMessages(channelId: ChannelKey): MutableList<ChatMessage> {
        val chatMessages = SelectChatMessagesQuery(
            channelId,
            List::class.java,
            database
        ).execute() as MutableList<ChatMessage>?
        return chatMessages ?: ArrayList()
    }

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
     * 0 when the query yields nothing, which callers cannot tell apart from a real count of 0.
     */
    fun getMessageCount(channelId: ChannelKey) =
        SelectMessageCountQuery(channelId, Int::class.java, database).execute() ?: 0

    fun insertChannels(chatChannelList: MutableList<ChatChannel>) {
        ClearAndInsertChannelsQuery(
            chatChannelList,
            Void::class.java,
            database
        ).execute()
    }

    fun getUnreadCount(channelId: ChannelKey) =
        SelectUnreadCountQuery(channelId, Int::class.java, database).execute() ?: 0

    fun deleteChannel(channelId: ChannelKey) {
        DeleteChannelQuery(channelId, Void::class.java, database).execute()
    }

    /**
     * 0 when no sync time is stored, so the channel reads as never synced.
     */
    fun getSyncTime(channelId: ChannelKey): Long =
        SelectSyncTimeQuery(channelId, Long::class.java, database).execute() ?: 0

    fun close() {
        // Closes through the opener only while the wrapper reports open. The field keeps the
        // closed wrapper, and the next getInstance opens a new one.
        database?.takeIf { it.isOpen }?.let { opener.close() }
    }

    fun getLastSyncMessageNo(channelId: ChannelKey) =
        SelectLastSyncMessageNoQuery(channelId, Int::class.java, database).execute() ?: 0

    fun deleteChannelMessages(channelId: ChannelKey) {
        DeleteChannelMessagesQuery(channelId, Void::class.java, database).execute()
    }

    /**
     * Returns null when the key is absent. channelListSyncTime relies on this to fall back to 0.
     */
    fun getPreferenceString(key: String): String? =
        GetPreferenceStringQuery(key, String::class.java, database).execute()

    fun clearAll() {
        DeleteAllInvisibleChannelsTransaction(Void::class.java, database).execute()
    }

    fun getReadCount(channelId: ChannelKey) =
        SelectReadCountQuery(channelId, Int::class.java, database).execute() ?: 0

    fun deleteChannelUsers(channelId: ChannelKey) {
        DeleteChannelUsersQuery(channelId, Void::class.java, database).execute()
    }

    fun getPageData(channelId: ChannelKey): PageData? =
        SelectPageDataQuery(channelId, PageData::class.java, database).execute()

    fun deleteChannels(channelIdList: MutableList<ChannelKey>) {
        DeleteChatChannelListTransaction(channelIdList, Void::class.java, database).execute()
    }

    fun getChatMessage(channelId: ChannelKey, messageNo: Int): ChatMessage? =
        SelectPreparedChatMessageByNoQuery(
            channelId,
            messageNo,
            List::class.java,
            database
        ).execute()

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

    fun deleteMessageReactions(channelId: ChannelKey, message: Int) {
        DeleteChatMessageReactionsTransaction(
            channelId,
            message,
            Void::class.java,
            database
        ).execute()
    }

    fun getPendingMessages(channelId: ChannelKey): MutableList<ChatMessage> {
        val failMessageList = SelectPreparedChatMessageListQuery(
            channelId,
            List::class.java,
            database
        ).execute() as MutableList<ChatMessage>?
        return failMessageList ?: ArrayList()
    }

    fun deleteMessagesBefore(channelId: ChannelKey, messageNo: Int) {
        DeleteOldChatMessages(channelId, messageNo, Void::class.java, database).execute()
    }

    fun getReactionDataList(
        channelId: ChannelKey,
        messageNoSet: MutableSet<Int>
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
     * 0 when nothing is found, which reads the same as message number 0.
     */
    fun getReadMessageNo(channelId: ChannelKey) =
        SelectMaxChatMessageNoQuery(channelId, Int::class.java, database).execute() ?: 0

    fun getReactionSyncTime(channelId: ChannelKey): Long =
        SelectReactionSyncTimeQuery(channelId, Long::class.java, database).execute() ?: 0

    fun getMinMessageNo(channelId: ChannelKey) =
        SelectMinChatMessageNoQuery(channelId, Int::class.java, database).execute() ?: 0

    fun getChannelReactionInfo(channelId: String): ChannelReactionInfo? =
        SelectRecentReactionInfoQuery(
            channelId,
            ChannelInfo::class.java,
            database
        ).execute()

    /**
     * Falls back to 0 when the query yields nothing.
     */
    fun getMaxMessageNo(channelId: ChannelKey): Int {
        return SelectMaxPreparedChatMessageNoQuery(channelId, Int::class.java, database).execute()
            ?: 0
    }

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
     * True whenever the query returns any message at all, false when it yields null.
     */
    fun hasMessage(channelId: ChannelKey) =
        HasFailedMessageQuery(channelId, ChatMessage::class.java, database).execute() != null

    fun getAllMessagesByType(messageTypes: IntArray): MutableList<ChatMessage> {
        val failMessageList = SelectSendingMessageListQuery(
            messageTypes,
            List::class.java,
            database
        ).execute() as MutableList<ChatMessage>?
        return failMessageList ?: ArrayList()
    }

    fun updateChannel(channelId: ChannelKey) {
        UpdateChannelTask(channelId, Void::class.java, database).execute()
    }

    fun deleteMessagesExcludingTypes(excludingMessageTypes: IntArray) {
        UpdateAllSendingChatMessageStatusToFail(
            excludingMessageTypes,
            Void::class.java,
            database
        ).execute()
    }

    fun saveCategory(categoryInfo: CategoryInfo?) {
        InsertCategoryInfoTask(categoryInfo, Void::class.java, database).execute()
    }

    fun saveBlindMessage(blindMessageInfo: BlindMessageInfo) {
        UpdateBlindMessageTask(blindMessageInfo, Void::class.java, database).execute()
    }

    /**
     * Kept as decimal text in the key-value store. channelListSyncTime parses it back.
     */
    fun setChannelListSyncTime(currentTimeMillis: Long) {
        setPreference(
            "channel_list_sync_time",
            currentTimeMillis.toString()
        )
    }

    fun updateBlindMessages(
        channelId: ChannelKey,
        messageNo: Long,
        blindMessageInfoList: MutableList<BlindMessageInfo>
    ) {
        UpdateBlindMessageListTask(
            blindMessageInfoList,
            channelId,
            messageNo,
            Void::class.java,
            database
        ).execute()
    }

    fun saveMessage(channelId: ChannelKey, chatMessage: ChatMessage) {
        InsertMessageAndDeleteFailTask(
            chatMessage,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

    fun updateLastReadMessageNo(channelId: ChannelKey, lastReadMessageNo: Int) {
        UpdateLastDeletedMessageNoTask(
            lastReadMessageNo,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

    fun saveReaction(reactionData: ReactionData?) {
        InsertChatMessageReactionTask(
            reactionData,
            Void::class.java,
            database
        ).execute()
    }

    fun updateChannelVisible(channelId: ChannelKey, visible: Boolean) {
        UpdateUnreadCountVisibleTask(
            visible,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

    fun saveReactionList(channelId: ChannelKey, syncTime: Long, reactionDataList: MutableList<ReactionData>) {
        object : SqliteJob<Void>(
            Void::class.java,
            database,
            "insertChatMessageReactionList",
            true
        ) {
            public override fun buildCursor(db: SqliteWrapper): Cursor? {
                // Skip when the stored reactions are newer than this sync
                val reactionSyncTime = getReactionSyncTime(channelId)
                // Strictly greater, so a sync carrying the same time as the stored one is still
                // written. A channel with no stored reaction time reads as 0, so its first sync
                // always proceeds.
                if (reactionSyncTime > syncTime) {
                    return null
                }

                // One insert per entry. An empty list writes no reactions but still advances the
                // channel's reaction_sync_time below.
                for (reactionData in reactionDataList) {
                    ContentValues().apply {
                        reactionData?.let {
                            put("channel_id", it.channelId.get())
                            put("message_no", it.messageNo)
                            put("reaction_update_time", it.reaction.updateTime)
                            put("reaction_count", it.reaction.count)
                            // Stored as the array's text form, so an array holding 1 and 2 becomes
                            // "[1, 2]". Anything reading this column must parse that bracketed
                            // form.
                            put(
                                "reaction_type_codes",
                                it.reaction.reactionTypeCodes.contentToString()
                            )
                            put("user_reaction_type_code", it.reaction.userReactionTypeCode)
                            // Each reaction is written as its own insert.
                            db.insertWithConflict("message_reaction", null, this, 5)
                        }
                    }
                }

                ContentValues().apply {
                    put("channel_id", channelId.get())
                    put("reaction_sync_time", syncTime)
                }.also { values ->
                    // Insert the channel row if missing, then update it
                    db.insertWithConflict("chat_channel", null, values, 4)
                    // The update runs after the insert even when the insert created the row, so an
                    // existing row also takes the new reaction_sync_time.
                    db.updateRows("chat_channel", values, "channel_id=?", arrayOf<String>(channelId.get().toString()))
                }
                // Returns null on the skip path and after writing alike, so the caller cannot tell
                // whether anything was stored.
                return null
            }

            public override fun mapResult(cursor: Cursor): Void? {
                return null
            }
        }.execute()
    }

    fun updateReadCounts(channelId: ChannelKey, readCountMap: MutableMap<Int, Int>) {
        UpdateReadCountsTask(readCountMap, channelId, Void::class.java, database).execute()
    }

    fun saveChannelUsers(channelId: String, chatUserList: MutableList<ChatUser>) {
        SaveChannelUsersTask(chatUserList, channelId, Void::class.java, database).execute()
    }

    fun updateChannelLatestWriter(channelId: ChannelKey, messageNo: Int, latestWriterName: String?) {
        UpdateChannelLatestWriterTask(
            latestWriterName,
            channelId,
            messageNo,
            Void::class.java,
            database
        ).execute()
    }

    fun upsertChannelUsers(channelId: ChannelKey, chatUserList: MutableList<ChatUser>) {
        UpsertChannelUsersTask(
            chatUserList,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

    fun updateChannelUser(channelId: ChannelKey, userNo: UserKey, name: String?, memo: String?, extraData: String?) {
        UpdateChannelUserTask(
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
     * Returns whatever the job reports as done after execute, so false is the only failure signal
     * the caller gets.
     */
    fun saveMessages(chatMessages: MutableList<ChatMessage>): Boolean {
        val job = SaveMessagesJob(chatMessages, Void::class.java, database)
        job.setActive(false)
        job.execute()
        return job.getQueryDone()
    }

    fun updateMessageSyncNo(channelId: ChannelKey, syncMessageNo: Int) {
        // Logs the number before the write, so the log shows the value even if the write fails.
        logger.debug("updateMessageSyncNo=$syncMessageNo")
        UpdateMessageSyncNoTask(syncMessageNo, channelId, Void::class.java, database).execute()
    }

    fun saveFailedMessage(failedChatMessage: ChatMessage) {
        DeletePreparedChatMessage(
            failedChatMessage,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * Reads the stored last sync number first and passes it to the query as the starting point.
     */
    fun syncLastMessageNo(channelId: ChannelKey) {
        val lastSyncMessageNo = getLastSyncMessageNo(channelId)
        logger.debug("lastSyncMessageNo=$lastSyncMessageNo")
        val syncMessageNo = SelectMessageSyncNoQuery(
            channelId,
            lastSyncMessageNo,
            Int::class.java,
            database
        ).execute()

        // When the query finds nothing, the current value is stored again, so the stored sync
        // number is rewritten but not changed.
        updateMessageSyncNo(channelId, syncMessageNo ?: lastSyncMessageNo)
    }

    fun updateMessage(channelId: ChannelKey, chatMessage: ChatMessage) {
        UpdatePreparedMessageJob(
            chatMessage,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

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

    fun getChannels(channelListQueryType: Int, includeMember: String?): MutableList<ChatChannel> {
        val chatChannels = SelectChannelsTask(
            channelListQueryType,
            includeMember,
            ChatChannel::class.java,
            database
        ).execute() as MutableList<ChatChannel>?
        return chatChannels ?: ArrayList()
    }

    fun updateReadCount(channelId: ChannelKey, messageNo: Int) {
        UpdateReadCountTask(channelId, messageNo, Void::class.java, database).execute()
    }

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
            List::class.java,
            database
        ).execute() as MutableList<Int>?
        return messageNos ?: ArrayList()
    }

    fun updateChannelUserData(channelId: ChannelKey, userData: JSONObject?) {
        UpdateChannelUserDataTask(
            userData,
            channelId,
            Void::class.java,
            database
        ).execute()
    }

    fun getDistinctDateMessages(
        channelKey: ChannelKey,
        startDate: Long,
        endDate: Long
    ): DistinctDateMessageSearchResult {
        // Unlike the list accessors, a null result is not replaced with an empty collection. It is
        // passed into the result object as is.
        val messageCountByDate = SelectDistinctDateMessageQuery(
            channelKey,
            startDate,
            endDate,
            Collection::class.java,
            database
        ).execute() as Collection<Pair<Date?, Int?>>?
        return DistinctDateMessageSearchResult(
            channelKey,
            startDate,
            endDate,
            messageCountByDate
        )
    }

    fun upsertChannels(chatChannelList: MutableList<ChatChannel>, append: Boolean, success: Boolean) {
        UpsertChannelListDataQuery(
            chatChannelList,
            append,
            success,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * 0 when no read time is stored.
     */
    fun getChannelReadTime(channelId: ChannelKey): Long {
        val readTime = SelectChannelReadTimeQuery(channelId, Long::class.java, database).execute()
        return readTime ?: 0
    }

    fun saveChannel(chatChannel: ChatChannel) {
        UpsertChatChannelQuery(chatChannel, Void::class.java, database).execute()
    }

    fun getCategory(categoryNo: Int): CategoryInfo? =
        SelectCategoryInfoQuery(categoryNo, List::class.java, database).execute()

    /**
     * Passes this manager to the transaction, which can then make calls back into it while it
     * runs.
     */
    fun replaceMessages(channelId: ChannelKey, chatMessages: MutableList<ChatMessage>) {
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

    fun upsertReaction(channelKey: ChannelKey, maxMessageNo: Int, reaction: Reaction?) {
        UpsertChatMessageReactionTransaction(
            reaction,
            channelKey,
            maxMessageNo,
            Void::class.java,
            database
        ).execute()
    }

    fun getChannelInfo(channelId: ChannelKey): ChannelInfo? =
        SelectChannelInfoQuery(channelId, ChannelInfo::class.java, database).execute()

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
     * A missing key or text that is not a whole number both read as 0, so callers treat either
     * case as never synced.
     */
    val channelListSyncTime: Long
        get() {
            var syncTime: Long = 0
            val syncTimeStr =
                getPreferenceString("channel_list_sync_time")
            if (syncTimeStr != null) {
                try {
                    // Parses the decimal text written by setChannelListSyncTime, so 12345 stored
                    // as "12345" reads back as 12345.
                    syncTime = syncTimeStr.toLong()
                } catch (ignored: NumberFormatException) {
                }
            }

            return syncTime
        }

    fun updateRecentReaction(channelId: ChannelKey, recentReactionInfo: ChannelReactionInfo) {
        UpsertRecentReactionInfoTransaction(
            channelId,
            recentReactionInfo,
            Void::class.java,
            database
        ).execute()
    }

    /**
     * 0 when the query yields nothing.
     */
    fun getSyncMessageCount(syncToMessageWindow: Int) =
        SelectSyncMessageCountQuery(syncToMessageWindow, Int::class.java, database).execute() ?: 0

    fun upsertChannel(
        channelId: ChannelKey,
        userStatus: String,
        chatUserList: MutableList<ChatUser>,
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
            public override fun buildCursor(db: SqliteWrapper): Cursor? {
                // Skip when the stored channel data is newer than this sync
                if (getChannelUpdateTime(channelId) > syncTime) {
                    return null
                }

                if (synced) {
                    // When synced, every user row of the channel is first set to userStatus. Users
                    // in chatUserList then get their own status from the loop below, while users
                    // not in the list keep userStatus.
                    val updateValues = ContentValues()
                    updateValues.put("user_status", userStatus)
                    // Only user_status is changed on the existing rows. The per-user writes below
                    // supply the remaining columns.
                    db.updateRows(
                        "channel_user",
                        updateValues,
                        "channel_id= ?",
                        arrayOf<String>(channelId.get().toString())
                    )
                }

                // An empty list writes no user rows. The status reset above still applies when
                // synced.
                chatUserList?.forEach { user ->
                    ContentValues().apply {
                        put("channel_id", channelId.get())
                        put("user_id", user.userKey.get())
                        put("name", user.name)
                        put("user_status", user.status)
                        put("user_profile_url", user.profileUrl)
                        // Dates are stored as epoch milliseconds.
                        put("create_ymdt", user.createdYmdt.getTime())
                        put("update_ymdt", user.updateYmdt.getTime())
                        put("user_id", user.userKey.get())
                        put("memo", user.memo)
                        // A null extra_data is stored as SQL NULL rather than a text "null".
                        put("extra_data", user.extraData.takeIf { it != null }?.toString())
                    }.also { values ->
                        db.insertWithConflict("channel_user", null, values, 5)
                    }
                }

                val channelValues = ContentValues().apply {
                    // The channel row is keyed by channelInfo's id, not by the channelId parameter
                    // used for the users and the time check.
                    put("channel_id", channelInfo.channelId.get())
                    put("channel_name", channelInfo.name)
                    put("user_count", channelInfo.userCount)
                    put("type", channelInfo.type)
                    put("create_ymdt", channelInfo.createYmdt.time)
                    put("update_ymdt", channelInfo.updateYmdt.time)
                    put("cover_image_url", channelInfo.coverImageUrl)
                    put("extra_data", channelInfo.extraData?.toString())
                    put("sync_time", syncTime)
                    // The Boolean is stored as 1 or 0.
                    put("unread_count_visible", if (channelInfo.unreadCountVisible) 1 else 0)
                }
                // Insert the channel row if missing, then update it
                db.insertWithConflict("chat_channel", null, channelValues, 4)
                // Rewrites every channel column on an existing row, including sync_time. The
                // insert above covers a channel that is not stored yet.
                db.updateRows(
                    "chat_channel",
                    channelValues,
                    "channel_id = ?",
                    arrayOf(channelInfo.channelId.toString())
                )
                // As above, null on both paths. A skipped sync and an applied one look the same to
                // the caller.
                return null
            }

            public override fun mapResult(cursor: Cursor): Void? {
                return null
            }
        }.execute()
    }

    fun getChannel(channelId: ChannelKey): ChatChannel? =
        SelectChatChannelQuery(channelId, ChatChannel::class.java, database).execute()

    fun getMessageWithSender(channelId: ChannelKey): ChatMessage? {
        val preparedChatMessage =
            SelectChatMessageWithSenderQuery(
                channelId,
                ChatMessage::class.java,
                database
            ).execute()
        // The sender is looked up only when a message was found. If that user is not stored,
        // setSender receives null and the message is still returned.
        if (preparedChatMessage != null) {
            val userKey: UserKey = preparedChatMessage.getUserKey()
            val sender = SelectChatUserSenderQuery(
                channelId,
                userKey,
                ChatUser::class.java,
                database
            ).execute()
            preparedChatMessage.setSender(sender)
        }
        return preparedChatMessage
    }

    fun getChannelList(channelListQueryType: Int): MutableList<ChatChannel> {
        val chatChannelList = SelectChatChannelListQuery(
            channelListQueryType,
            List::class.java,
            database
        ).execute() as MutableList<ChatChannel>?
        return chatChannelList ?: ArrayList()
    }

    fun getMessageAt(channelId: ChannelKey, index: Int): ChatMessage? =
        SelectMessageAtQuery(channelId, index, ChatMessage::class.java, database).execute()

    fun countMessagesByType(channelId: ChannelKey, vararg type: Int) =
        SelectChatMessageCountQuery(
            type,
            channelId,
            Int::class.java,
            database
        ).execute() ?: 0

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
                limit,
                referenceMessageNo,
                requestDirection,
                List::class.java,
                database
            )
                .execute() as MutableList<ChatMessage>?
        return chatMessages ?: ArrayList()
    }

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

    fun getMessagesRange(
        channelId: ChannelKey,
        firstMessageNo: Int,
        lastMessageNo: Int
    ): MutableList<ChatMessage> {
        val chatMessages =
            SelectMessageRangeTask(
                channelId,
                firstMessageNo,
                lastMessageNo,
                List::class.java,
                database
            )
                .execute() as MutableList<ChatMessage>?
        return chatMessages ?: ArrayList()
    }

    fun getChatUser(channelId: ChannelKey, userNo: UserKey): ChatUser? =
        SelectChatUserQuery(
            channelId,
            userNo,
            ChatUser::class.java,
            database
        ).execute()

    fun getChatUsers(channelId: ChannelKey): MutableList<ChatUser> {
        val chatUsers =
            SelectChatUserListQuery(
                channelId,
                List::class.java,
                database
            ).execute() as MutableList<ChatUser>?
        return if (chatUsers != null) chatUsers else ArrayList()
    }

    /**
     * 0L when absent. upsertChannel relies on that so an unsaved channel is never skipped.
     */
    fun getChannelUpdateTime(channelId: ChannelKey): Long =
        SelectChannelUpdateTimeQuery(channelId, Long::class.java, database).execute() ?: 0L

    /**
     * False both when the database was never opened and after close().
     */
    val isOpen: Boolean get() = database?.isOpen ?: false

    companion object {
        /**
         * Compared with the version stored in the user's preferences by isUpgradeRequired. Raising
         * it makes every lower stored version report that an upgrade is required.
         */
        const val DATABASE_VERSION: Int = 17
        private lateinit var mContext: Context
        private lateinit var mUserKey: UserKey
        private var userKeyPrefix: String? = null
        private lateinit var instance: DBManager
        var messageColumns: Array<String> = arrayOf(
            "channel_id", "tid", "message_no", "type", "message", "ext_message", "user_id",
            "read_count", "member_count", "create_ymdt", "update_ymdt", "status", "local_ext_message"
        )
        var messageColumnsAlt: Array<String> = arrayOf(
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
         * Goes through getInstance, so every read may reopen the database as a side effect.
         */
        val database: SqliteWrapper?
            @Synchronized get() = getInstance().database

        val databaseVersion: Int
            get() = DATABASE_VERSION

        /**
         * Relies on initialize or initializeDatabase having run once, because it re-runs
         * initialize from the stored context, key and prefix. Any failure while opening is logged
         * and swallowed, and the instance is returned even if its database is still null or
         * closed.
         */
        @Synchronized
        fun getInstance(): DBManager {
            try {
                if (!::instance.isInitialized) {
                    // Re-initializes with the values stored by the last initializeDatabase call.
                    initialize(mContext, mUserKey, userKeyPrefix)
                }

                // Reopens after close(), because close() leaves the closed wrapper in the field.
                if (instance.database == null || !instance.database!!.isOpen) {
                    instance.database = instance.opener.openWriter(userKeyPrefix)
                }
            } catch (e: Exception) {
                logger.error(
                    "DBManager getInstance failed, userKey: %s, kp: %s".format(
                        mUserKey.get(),
                        StringUtils.substring(userKeyPrefix, 0, 3)
                    ), e
                )
            }
            return instance
        }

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
         * Only the first call creates the instance. Later calls keep it but replace the opener,
         * and they reopen only a null or closed database. So a call with another user key while
         * the database is open keeps the existing connection.
         */
        @Synchronized
        fun initializeDatabase(context: Context, userKey: UserKey, userKeyPrefix: String?) {
            mContext = context
            mUserKey = userKey
            // Stored so that getInstance can reopen the database with the same prefix after
            // close().
            this.userKeyPrefix = userKeyPrefix
            if (!this::instance.isInitialized) {
                instance = DBManager()
            }
            // A new opener is fetched for the current user and DATABASE_VERSION each time, even
            // when the instance already exists.
            instance.opener = ChatDatabaseHelper.getInstance(mContext, mUserKey, null, DATABASE_VERSION)
            if (instance.database == null || !instance.database!!.isOpen) {
                // Opened with the prefix passed to this call, which is also stored for later
                // reopening by getInstance.
                instance.database = instance.opener.openWriter(userKeyPrefix)
            }
        }

        @Synchronized
        fun isUpgradeRequired(context: Context, userNo: UserKey): Boolean {
            val prefs: SharedPreferences? =
                PreferenceStore.UserPreferences.getPreferences(context, userNo)
            // A missing key reads as 0, so a user with no stored version always needs an upgrade.
            // A null preference store throws here instead of returning a value.
            return prefs!!.getInt("database_version", 0) < DATABASE_VERSION
        }
    }
}
