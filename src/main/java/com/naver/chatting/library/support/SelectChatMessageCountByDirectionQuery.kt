/*
 * Counts one channel's sent messages on one side of a given message number, optionally limited to
 * a set of message types. It uses a raw COUNT query, and mapResult returns that query's single
 * value.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.RequestDirection

internal class SelectChatMessageCountByDirectionQuery(
        val direction: RequestDirection, //요청에 따른 채팅메시지 리스트의 방향
        val messageTypes: IntArray, //메시지 타입 필터링
        val channelKey: ChannelKey,
        val messageNo: Int,
        resultClass: Class<Int>,
        database: SqliteWrapper)
    : SqliteJob<Int?>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // The bound is inclusive either way: for messageNo 40, TO_PREVIOUS counts message_no <= 40
        // and any other direction counts >= 40, so message 40 itself is always counted. Only
        // SEND_SUCCESS rows count.
        var query = "SELECT COUNT(*) FROM chat_message" +
                " WHERE channel_id=? AND message_no" +
                (if (direction == RequestDirection.TO_PREVIOUS) "<=" else ">=") + "?" +
                " AND status=?"
        if (messageTypes.isNotEmpty()) {
            // contentToString turns [1, 2] into "[1, 2]", and swapping the brackets gives " AND
            // type IN (1, 2)". An empty array adds no type filter.
            val messageTypeString = messageTypes.contentToString()
            val inClause = " AND type IN " + messageTypeString.replace("[", "(").replace("]", ")")
            query += inClause
        }
        return db.rawQuery(
                query,
                arrayOf(channelKey.get().toString(), messageNo.toString(), "SEND_SUCCESS")
        )
    }

    override fun mapResult(cursor: Cursor): Int? {
        // COUNT(*) yields one row with one column, so column 0 holds the count.
        return cursor.getInt(0)
    }

    companion object {
        private const val QUERY_NAME = "selectChatMessageCount"
    }
}
