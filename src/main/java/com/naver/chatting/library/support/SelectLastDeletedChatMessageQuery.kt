/*
 * Fetches one channel's newest message whose type is below 100 and whose status is not DELETED. It
 * maps that single row into a ChatMessage.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage

/**
 * 삭제되지 않은 가장 최근 메시지(type < 100)를 조회합니다.
 */
internal class SelectLastDeletedChatMessageQuery(val channelKey: ChannelKey,
                                                 resultClass: Class<ChatMessage>,
                                                 database: SqliteWrapper)
    : SqliteJob<ChatMessage>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val columns = DBManager.messageColumns
        // Both conditions must hold. For example, a type 120 row or a DELETED type 5 row is
        // skipped, and the next lower message_no that passes is taken.
        val where = "channel_id=? AND type < 100 AND status!=?"
        // Descending message_no with a limit of one returns only the highest-numbered match.
        return db.queryWithOptions(
                "chat_message",
                columns,
                where,
                arrayOf(channelKey.get().toString(), "DELETED"),
                null, null, "message_no DESC", "1"
        )
    }

    override fun mapResult(cursor: Cursor): ChatMessage? {
        val chatDataCursor = ChatDataCursor(cursor)
        // Returns null when the row cannot be read as a message.
        return chatDataCursor.readChatMessage()
    }

    companion object {
        private const val QUERY_NAME = "selectChatChannelLastDeletedMessageNo-selectChatMessage"
    }
}
