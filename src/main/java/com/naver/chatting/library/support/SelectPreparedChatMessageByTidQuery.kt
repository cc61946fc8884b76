/*
 * Looks up one message in fail_message by channel id and tid. It selects the
 * DBManager.messageColumns list and maps the row to a ChatMessage through ChatDataCursor.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage

/**
 * 로컬 디비에서 전송실패된 메시지를 가져오는 내부아작스
 *
 * @property channelKey
 * @property tid
 */
internal class SelectPreparedChatMessageByTidQuery(
    private val channelKey: ChannelKey,
    private val tid: Int,
    tClass: Class<List<*>>,
    database: SqliteWrapper
) : SqliteJob<ChatMessage>(tClass as Class<ChatMessage>, database, "selectPreparedChatMessage", false) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // This lookup matches on tid, not message_no. No order is given, so if several rows match,
        // this query does not fix which one is read.
        return db.query("fail_message", DBManager.messageColumns,
            "channel_id=? AND tid=?", arrayOf(channelKey.get().toString(), tid.toString()),
            null, null,
            null)
    }

    override fun mapResult(cursor: Cursor): ChatMessage? {
        val ret = ChatDataCursor(cursor)
        return ret.readChatMessage()
    }

}
