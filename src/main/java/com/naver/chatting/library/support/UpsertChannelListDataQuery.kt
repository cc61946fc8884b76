package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChatChannel

/**
 * For each channel, writes the list fields into chat_channel, optionally marks it visible, then
 * applies last_read_message_no.
 */
class UpsertChannelListDataQuery(
    private val channels: List<ChatChannel>,
    private val markVisible: Boolean,
    private val ignoreLastReadNo: Boolean,
    clazz: Class<Void>,
    db: SqliteWrapper
) : SqliteJob<Void>(clazz, db, QUERY_NAME, true) {

    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        for (channel in channels) {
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
                put("category_no", channel.categoryNo)
                put("latest_writer_name", channel.latestWriterName)
                put("latest_message", channel.latestMessage)
                put("latest_message_type_code", channel.latestMessageTypeCode)
                put("unread_count_visible", if (channel.unreadCountVisible) 1 else 0)
                put("pin", if (channel.isPinned) 1 else 0)
                put("server_first_message_no", channel.serverFirstMessageNo)
                put("user_first_message_no", channel.userFirstMessageNo)
                // visible is only ever set to 1 here. When markVisible is false, an existing row
                // keeps its value and a new row gets the column default.
                if (markVisible) {
                    put("visible", 1)
                }
            }

            // Insert the row if missing, then update it in place.
            db.insertWithConflict("chat_channel", null, values, SQLiteDatabase.CONFLICT_IGNORE)
            // values carries no last_read_message_no, so a newly inserted row gets it only from
            // the updates below.
            db.updateRows(
                "chat_channel",
                values,
                "channel_id = ?",
                arrayOf(channel.channelId.toString())
            )

            val lastReadValues = ContentValues().apply {
                put("last_read_message_no", channel.lastReadMessageNo)
            }

            // Unless told otherwise, the last read message number only moves forward.
            if (ignoreLastReadNo) {
                db.updateRows(
                    "chat_channel",
                    lastReadValues,
                    "channel_id = ?",
                    arrayOf(channel.channelId.toString())
                )
            } else {
                // The strict < means an equal or lower number changes nothing. With 40 stored, 35
                // keeps 40 and 45 writes 45.
                db.updateRows(
                    "chat_channel",
                    lastReadValues,
                    "channel_id = ? AND last_read_message_no < ?",
                    arrayOf(channel.channelId.toString(), channel.lastReadMessageNo.toString())
                )
            }
        }

        return null
    }

    override fun mapResult(cursor: android.database.Cursor): Void? {
        return null
    }

    companion object {
        private const val QUERY_NAME = "upsertChannelListData"
    }
}
