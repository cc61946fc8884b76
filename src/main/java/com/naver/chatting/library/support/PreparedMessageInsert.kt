/*
 * Stores one message in fail_message with its status forced to SENDING, using the same column
 * mapping MessageListInsert uses for chat_message.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChatMessage

class PreparedMessageInsert constructor(private val message: ChatMessage
                                    , resultType: Class<Void>
                                    , db: SqliteWrapper)
    : SqliteJob<Void?>(resultType, db, "insertPreparedChatMessage", true) {


    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {

        val contentValues = ContentValues().apply {
            put("channel_id", message.channelId.get())
            put("tid", message.tid)
            put("message_no", message.messageNo)
            put("type", message.type)
            put("message", message.message)
            // An absent extMessage becomes an empty string. localExtMessage, userKey and sender
            // add their columns only when non-null.
            put("ext_message", message.extMessage?.toString() ?: "")
            message.localExtMessage?.let {
                put("local_ext_message", it.toString())
            }
            message.userKey?.let {uk ->
                put("user_id", uk.get())
            }
            message.sender?.let {sd ->
                put("name", sd.name)
                put("user_profile_url", sd.profileUrl)
            }

            put("read_count", message.readCount)
            put("member_count", message.memberCount)
            put("create_ymdt", message.createdYmdt.time)
            put("update_ymdt", message.updateYmdt.time)
            // The message's own sendStatus is not used, so every row inserted here starts as
            // SENDING. PreparedMessageNoStatusUpdate can change that status together with the
            // number.
            put("status", "SENDING")
        }
        // PreparedMessageNoStatusUpdate finds this row again by channel_id and message_no. The
        // number written here is the one it must receive as oldMessageNo.
        db.insertRow("fail_message", null, contentValues)
        return null
    }
}
