/*
 * Lists one channel's messages in fail_message that are still in SENDING status and have one of
 * the given types. Each row is converted into a ChatMessage.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import java.io.IOException

internal class SelectSendingMessageListByChannelQuery(
        val messageTypes: IntArray,
        val channelKey: ChannelKey,
        resultClass: Class<List<*>>,
        database: SqliteWrapper)
    : SqliteJob<List<ChatMessage?>?>(resultClass, database, QUERY_NAME, false) {

    @Throws(IOException::class)
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Combines the channel id, SENDING status and type-list conditions. The type numbers are
        // joined into the SQL text, so [4, 9] gives " AND type IN (4,9)".
        var where = "channel_id=?" + " AND status = ?"
        val streaming = messageTypes.joinToString(",")
        where += " AND type IN ($streaming)"
        // Projects DBManager.failMessageColumns. The two bound arguments fill the channel_id and
        // status placeholders, in that order.
        return db.query(
                "fail_message",
                DBManager.failMessageColumns,
                where,
                arrayOf(channelKey.toString(), "SENDING"),
                null, null, "channel_id ASC")
    }

    override fun mapResult(cursor: Cursor): List<ChatMessage> {
        val result: MutableList<ChatMessage> = ArrayList()
        // Reads before advancing, so the cursor is expected on the first row. Messages that read
        // as null are left out.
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
