package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChatChannel

class UpsertChatChannelQuery(
    private val channel: ChatChannel,
    clazz: Class<Void>,
    db: SqliteWrapper
) : SqliteJob<Void>(clazz, db, QUERY_NAME, true) {

    /**
     * Every column is written without conditions, including last_read_message_no. A lower incoming
     * number therefore overwrites a higher stored one, unlike the guarded update in the list
     * upsert.
     */
    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        val values = ContentValues().apply {
            put("channel_id", channel.channelId.get())
            put("channel_name", channel.name)
            put("user_count", channel.userCount)
            put("type", channel.type)
            put("lastest_message_no", channel.latestMessageNo)
            put("create_ymdt", channel.createYmdt.time)
            put("update_ymdt", channel.updateYmdt.time)
            put("extra_data", channel.extraData?.toString())
            put("cover_image_url", channel.coverImageUrl)
            put("unread_count", channel.unreadCount)
            put("last_read_message_no", channel.lastReadMessageNo)
            put("category_no", channel.categoryNo)
            put("latest_writer_name", channel.latestWriterName)
            put("latest_message", channel.latestMessage)
            put("latest_message_type_code", channel.latestMessageTypeCode)
            put("last_deleted_message_no", channel.lastDeletedMessageNo)
            put("push_message_count", channel.pushMessageCount)
            // visible is always written as 1 or 0, so a false flag hides an existing channel.
            put("visible", if (channel.visible) 1 else 0)
            put("unread_count_visible", if (channel.unreadCountVisible) 1 else 0)
            put("pin", if (channel.isPinned) 1 else 0)
            put("server_first_message_no", channel.serverFirstMessageNo)
            put("user_first_message_no", channel.userFirstMessageNo)
        }

        // Insert the row if missing, then update it in place.
        db.insertWithConflict("chat_channel", null, values, SQLiteDatabase.CONFLICT_IGNORE)
        // channel_id is also rewritten here, with the same value the where clause matches.
        db.updateRows(
            "chat_channel",
            values,
            "channel_id = ?",
            arrayOf(channel.channelId.toString())
        )

        return null
    }

    override fun mapResult(cursor: android.database.Cursor): Void? {
        return null
    }

    companion object {
        private const val QUERY_NAME = "upsertChatChannel"
    }
}
