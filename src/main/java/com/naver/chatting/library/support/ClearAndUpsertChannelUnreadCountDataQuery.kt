package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChatChannel

class ClearAndUpsertChannelUnreadCountDataQuery(
    private val channels: List<ChatChannel>,
    clazz: Class<Void>,
    db: SqliteWrapper
) : SqliteJob<Void>(clazz, db, QUERY_NAME, true) {

    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        val values = ContentValues().apply {
            put("unread_count", 0)
        }
        // A null where clause zeros unread_count on every chat_channel row, so channels missing
        // from the list end at 0.
        db.updateRows("chat_channel", values, null, null)

        // lastest_message_no is compared with <=, so equal numbers still update. With 50 stored,
        // 50 or 60 update the row, while 40 leaves it alone and its unread_count stays at the 0
        // set above.
        for (channel in channels) {
            val newValues = ContentValues().apply {
                put("channel_id", channel.channelId.get())
                put("category_no", channel.categoryNo)
                put("unread_count", channel.unreadCount)
                put("lastest_message_no", channel.latestMessageNo)
                put("last_read_message_no", channel.lastReadMessageNo)
                put("unread_count_visible", if (channel.unreadCountVisible) 1 else 0)
                put("server_first_message_no", channel.serverFirstMessageNo)
                put("user_first_message_no", channel.userFirstMessageNo)
            }

            // A missing channel is inserted with only these columns, and the rest take their
            // defaults.
            db.insertWithConflict("chat_channel", null, newValues, SQLiteDatabase.CONFLICT_IGNORE)
            // Rows that already hold a newer latest message are left untouched.
            db.updateRows(
                "chat_channel",
                newValues,
                "channel_id = ? AND lastest_message_no<=${channel.latestMessageNo}",
                arrayOf(channel.channelId.toString())
            )
        }

        return null
    }

    override fun mapResult(cursor: android.database.Cursor): Void? {
        return null
    }

    companion object {
        private const val QUERY_NAME = "clearAndUpsertChannelUnreadCountData"
    }
}
