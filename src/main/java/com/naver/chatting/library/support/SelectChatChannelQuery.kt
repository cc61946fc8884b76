/*
 * Fetches one chat channel by channel id from chat_channel and maps the cursor's row into a
 * ChatChannel.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatChannel

internal class SelectChatChannelQuery(
        val channelKey: ChannelKey,
        resultClass: Class<ChatChannel>,
        database: SqliteWrapper
) : SqliteJob<ChatChannel>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // No ordering or limit is given. If several rows share a channel_id, the database's row
        // order decides which one mapResult sees.
        return db.queryWithOptions(
                "chat_channel",
                DBManager.channelColumns,
                "channel_id=?",
                arrayOf(channelKey.get().toString()),
                null, null, null, null
        )
    }

    override fun mapResult(cursor: Cursor): ChatChannel? {
        // Reads just the current row. The result is null whenever ChatDataCursor cannot build a
        // channel from it.
        return ChatDataCursor(cursor).readChatChannel()
    }

    companion object {
        private const val QUERY_NAME = "selectChatChannel"
    }
}
