/*
 * Writes a batch of chat messages into chat_message, one insert per message, replacing any row
 * that clashes on a unique key. It has no result, and buildCursor returns null.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChatMessage

class MessageListInsert constructor(private val messages: List<ChatMessage>
                                    , resultType: Class<Void>
                                    , db: SqliteWrapper)
    : SqliteJob<Void?>(resultType, db, "insertMessageList", true) {


    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {

        messages.forEach {
            // A missing extMessage becomes an empty string rather than NULL. local_ext_message,
            // user_id, name, user_profile_url and status are set only when their source value is
            // non-null.
            val contentValues = ContentValues().apply {
                put("channel_id", it.channelId.get())
                put("tid", it.tid)
                put("message_no", it.messageNo)
                put("type", it.type)
                put("message", it.message)
                put("ext_message", it.extMessage?.toString() ?: "")
                // Inside this let, it is the localExtMessage value, not the message being written.
                it.localExtMessage?.let {
                    put("local_ext_message", it.toString())
                }
                it.userKey?.let {uk ->
                    put("user_id", uk.get())
                }
                it.sender?.let {sd ->
                    put("name", sd.name)
                    put("user_profile_url", sd.profileUrl)
                }

                put("read_count", it.readCount)
                put("member_count", it.memberCount)
                put("create_ymdt", it.createdYmdt.time)
                put("update_ymdt", it.updateYmdt.time)
                it.sendStatus?.let {st ->
                    put("status", st.name)
                }
            }
            // Under CONFLICT_REPLACE, SQLite deletes the clashing row before inserting. Columns
            // skipped above therefore fall back to their defaults instead of keeping the old row's
            // values.
            db.insertWithConflict("chat_message", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
        }
        return null
    }
}
