/*
 * Deletes the chat_channel row for each key in a list, one delete per key, and returns null.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * 채널 리스트 삭제 내부아작스
 *
 * @property channelKeys
 */
internal class DeleteChatChannelListTransaction
    (
    private val channelKeys: List<ChannelKey>,
    tClass: Class<Void>,
    database: SqliteWrapper
) : SqliteJob<Void>(tClass, database, "deleteChatChannelList", true) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // An empty list deletes nothing, and a duplicate key repeats a delete that then matches no
        // rows. Messages and users of these channels are not removed here.
        for (channelKey in channelKeys) {
            db.deleteRows("chat_channel", "channel_id = ?", arrayOf(channelKey.get().toString()))
        }

        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }
}
