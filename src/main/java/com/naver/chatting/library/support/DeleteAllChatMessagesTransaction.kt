/*
 * Removes all stored messages of one channel from both chat_message and fail_message. It returns
 * no value: buildCursor and mapResult both give null.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * 로컬 디비의 메시지들 삭제 내부아작스
 *
 * @property channelKey
 */
internal class DeleteAllChatMessagesTransaction(
    private val channelKey: ChannelKey,
    tClass: Class<Void>,
    database: SqliteWrapper) : SqliteJob<Void>(tClass, database, "deleteAllChatMessages", true) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Both deletes match on the same channel id string, so other channels' rows are untouched.
        // A channel with no rows simply deletes nothing.
        db.deleteRows("chat_message", "channel_id = ?",
            arrayOf(channelKey.get().toString()))
        db.deleteRows("fail_message", "channel_id = ?",
            arrayOf(channelKey.get().toString()))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

}
