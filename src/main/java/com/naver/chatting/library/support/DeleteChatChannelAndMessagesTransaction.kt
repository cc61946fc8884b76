/*
 * Removes one channel from local storage: its channel_user rows, its chat_message rows, its
 * fail_message rows and then its chat_channel row, all matched by the same channel id. No value
 * comes back, since buildCursor and mapResult both return null.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * 로컬 디비에 채널과 채널유저, 메시지들을 삭제하는 내부아작스
 *
 * @property channelKey
 */
internal class DeleteChatChannelAndMessagesTransaction(
    private val channelKey: ChannelKey,
    tClass: Class<Void>,
    database: SqliteWrapper
)
    : SqliteJob<Void>(tClass, database, "deleteChatChannelAndMessages", true) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        db.deleteRows("channel_user", "channel_id = ?",
            arrayOf(channelKey.get().toString()))
        db.deleteRows("chat_message", "channel_id = ?",
            arrayOf(channelKey.get().toString()))
        db.deleteRows("fail_message", "channel_id = ?",
            arrayOf(channelKey.get().toString()))
        // The channel row goes last, after the rows in other tables that carry its channel_id.
        db.deleteRows("chat_channel", "channel_id = ?",
            arrayOf(channelKey.get().toString()))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

}
