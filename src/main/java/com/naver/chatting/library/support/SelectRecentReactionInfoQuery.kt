/*
 * Reads one channel's recent-reaction fields from chat_channel: channel id, last reaction type
 * code, new reaction count and last reaction read time. It converts them into a
 * ChannelReactionInfo.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelInfo
import com.naver.chatting.library.model.ChannelReactionInfo

internal class SelectRecentReactionInfoQuery(
        val channelId: String,
        resultClass: Class<ChannelInfo>,
        database: SqliteWrapper
)
    : SqliteJob<ChannelReactionInfo?>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // The raw channelId string is the bound argument here, unlike the queries that take a
        // ChannelKey.
        return db.queryWithOptions(
                "chat_channel",
                arrayOf("channel_id", "last_reaction_type_code", "new_reaction_count", "last_reaction_read_time"),
                "channel_id=?",
                arrayOf(channelId),
                null, null, null, null)
    }

    override fun mapResult(cursor: Cursor): ChannelReactionInfo? {
        val chatDataCursor = ChatDataCursor(cursor)
        // readChannelReactionInfo works on the current row, and a null from it is returned as is.
        return chatDataCursor.readChannelReactionInfo()
    }

    companion object {
        private const val QUERY_NAME = "selectRecentReactionInfo"
    }
}
