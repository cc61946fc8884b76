/*
 * Returns all fail_message rows of one channel as a list of ChatMessage, in ascending message_no
 * order, using the DBManager.messageColumns list.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage

/**
 * 로컬 디비에서 전송실패된 메시지들을 가져오는 내부아작스
 *
 * @property channelKey
 */
internal class SelectPreparedChatMessageListQuery(
    private val channelKey: ChannelKey,
    tClass: Class<List<*>>,
    database: SqliteWrapper
) : SqliteJob<List<ChatMessage>>(tClass as Class<List<ChatMessage>>, database, "selectPreparedChatMessageList", false) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.query("fail_message", DBManager.messageColumns,
            "channel_id=?", arrayOf(channelKey.get().toString()),
            null, null,
            "message_no ASC")
    }

    override fun mapResult(cursor: Cursor): List<ChatMessage> {
        val ret = ArrayList<ChatMessage>()
        // The do-while reads the current row before calling moveToNext, so the cursor must already
        // be on the first row. Rows that readChatMessage turns into null are left out of the list.
        do {
            ChatDataCursor(cursor).readChatMessage()?.let { ret.add(it) }
        } while (cursor.moveToNext())
        return ret
    }

}
