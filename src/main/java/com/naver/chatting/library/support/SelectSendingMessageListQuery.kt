/*
 * Lists messages in fail_message across all channels that are in SENDING status and have one of
 * the given types. It is the channel-independent counterpart of the per-channel sending list.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChatMessage
import java.io.IOException

internal class SelectSendingMessageListQuery(
        val messageTypes: IntArray,
        resultClass: Class<List<*>>,
        database: SqliteWrapper)
    : SqliteJob<List<ChatMessage?>?>(resultClass, database, QUERY_NAME, false) {

    @Throws(IOException::class)
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        var where = "status = ?"
        // joinToString(",") writes the types into the SQL text, so [4, 9] becomes " AND type IN
        // (4,9)". Only the status is a bound argument.
        val streaming = messageTypes.joinToString(",")
        where += " AND type IN ($streaming)"
        // Sorting by channel_id ascending keeps each channel's messages next to each other in the
        // result.
        return db.query(
                "fail_message",
                DBManager.failMessageColumns,
                where,
                arrayOf("SENDING"),
                null, null, "channel_id ASC")
    }

    override fun mapResult(cursor: Cursor): List<ChatMessage> {
        val result: MutableList<ChatMessage> = ArrayList()
        // The current row is read first, and messages that read as null are dropped.
        do {
            val chatDataCursor = ChatDataCursor(cursor)
            val message = chatDataCursor.readChatMessage()
            if (message != null) {
                result.add(message)
            }
        } while (cursor.moveToNext())
        return result
    }

    companion object {
        private const val QUERY_NAME = "selectSendingMessageList"
    }
}
