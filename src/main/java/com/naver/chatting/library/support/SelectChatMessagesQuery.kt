/*
 * Loads the chat_message rows of channelKey's channel with the columns in
 * DBManager.messageColumns, sorted by message_no ascending, and mapResult turns them into
 * ChatMessage objects.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import chat.data.ChatDataCursor
import com.naver.chatting.library.model.ChatMessage

/**
 * The channel's stored messages, oldest first.
 */
class SelectChatMessagesQuery(
    private val channelKey: ChannelKey,
    clazz: Class<*>,
    db: SqliteWrapper?
) : SqliteJob<MutableList<ChatMessage>>(clazz, db, "selectChatMessages", false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.query("chat_message", DBManager.messageColumns, "channel_id=?", arrayOf(channelKey.get().toString()), null, null, "message_no ASC")
    }

    override fun mapResult(cursor: Cursor): MutableList<ChatMessage> {
        val messages = ArrayList<ChatMessage>()
        // The do-while reads the current row before moving on, so the cursor must start on the
        // first row. Rows for which readChatMessage returns null are skipped.
        do {
            ChatDataCursor(cursor).readChatMessage()?.let { messages.add(it) }
        } while (cursor.moveToNext())
        return messages
    }
}
