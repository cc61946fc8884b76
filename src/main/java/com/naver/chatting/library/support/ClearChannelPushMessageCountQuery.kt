package com.naver.chatting.library.support

import android.content.ContentValues
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class ClearChannelPushMessageCountQuery(
    private val channelKey: ChannelKey,
    clazz: Class<Void>,
    db: SqliteWrapper
) : SqliteJob<Void>(clazz, db, QUERY_NAME, true) {

    /**
     * Resets push_message_count to 0 for one channel. A channel without a row is left alone, and
     * nothing is inserted.
     */
    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        val values = ContentValues().apply {
            put("push_message_count", 0)
        }

        db.updateRows(
            "chat_channel",
            values,
            "channel_id = ?",
            arrayOf(channelKey.get().toString())
        )

        return null
    }

    override fun mapResult(cursor: android.database.Cursor): Void? {
        return null
    }

    companion object {
        private const val QUERY_NAME = "clearChannelPushMessageCount"
    }
}
