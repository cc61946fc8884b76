/*
 * Deletes a single message from chat_message, matched by channel id and message number, and
 * returns null.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * 로컬 디비에 메시지 삭제하는 내부아작스
 *
 * @property channelKey
 * @property messageNo
 */
internal class DeleteChatMessageTransaction(
    private val channelKey: ChannelKey,
    private val messageNo: Int,
    tClass: Class<Void>,
    database: SqliteWrapper) : SqliteJob<Void>(tClass, database, "deleteChatMessage", true) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Both conditions must hold, so deleting message 12 of one channel never removes message
        // 12 of another. The fail_message table is not touched.
        db.deleteRows("chat_message", "channel_id = ? AND message_no=?",
            arrayOf(channelKey.get().toString(), messageNo.toString()))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

}
