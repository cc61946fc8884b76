/*
 * Counts one channel's successfully sent messages with a raw COUNT(*) query, optionally limited to
 * given message types. Unlike the directional count, it has no message-number bound.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

internal class SelectChatMessageCountQuery(
        val messageTypes: IntArray,
        val channelKey: ChannelKey,
        resultClass: Class<Int>,
        database: SqliteWrapper
) : SqliteJob<Int?>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor {
        var query = "SELECT COUNT(*) FROM chat_message" +
                " WHERE channel_id=? AND status=?"
        if (messageTypes.isNotEmpty()) {
            // Builds the IN list from the array's printed form: [3, 7] becomes " AND type IN (3,
            // 7)". With an empty array the count covers every type.
            val messageTypeString = messageTypes.contentToString()
            val inClause = " AND type IN " + messageTypeString.replace("[", "(").replace("]", ")")
            query += inClause
        }
        return db.rawQuery(
                query,
                arrayOf(channelKey.get().toString(), "SEND_SUCCESS"))
    }

    override fun mapResult(cursor: Cursor): Int {
        // The single COUNT(*) column is at index 0.
        return cursor.getInt(0)
    }

    companion object {
        private const val QUERY_NAME = "selectChatMessageCount"
    }
}
