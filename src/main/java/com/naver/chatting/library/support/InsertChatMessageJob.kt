/*
 * Stores one chat message row in chat_message and removes the matching fail_message row. Both
 * writes happen inside the transaction that SqliteJob opens, so they commit or roll back together.
 * Nothing is read back, and execute returns null.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage

class InsertChatMessageJob(val message: ChatMessage, val key: ChannelKey, type: Class<Void>, database: SqliteWrapper?) : SqliteJob<Void>(type, database, "insertChatMessageNdeleteFailMessage", true) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val cv = ContentValues()
        cv.put("channel_id", message.channelId.get())
        cv.put("tid", message.tid)
        cv.put("message_no", message.messageNo)
        cv.put("type", message.type)
        cv.put("message", message.message)
        // A null extMessage is stored as an empty string, not as SQL NULL.
        cv.put("ext_message", if (message.extMessage != null) message.extMessage.toString() else "")
        // user_id, name, user_profile_url and status are written only when present; otherwise the
        // column keeps its table default.
        if (message.userKey != null) {
            cv.put("user_id", message.userKey.get())
        }
        if (message.sender != null) {
            cv.put("name", message.sender!!.name)
            cv.put("user_profile_url", message.sender!!.profileUrl)
        }
        cv.put("read_count", message.readCount)
        cv.put("member_count", message.memberCount)
        cv.put("create_ymdt", message.createdYmdt.time)
        cv.put("update_ymdt", message.updateYmdt.time)

        if (message.sendStatus != null) {
            cv.put("status", message.sendStatus!!.name)
        }

        // Uses conflict algorithm value 4, as documented on DatabaseMigrator.CONFLICT_REPLACE.
        db.insertWithConflict("chat_message", null, cv, DatabaseMigrator.CONFLICT_REPLACE)
        // delete failed sending message
        db.deleteRows("fail_message", "channel_id = ? AND tid=?", arrayOf(key.get().toString(), message.tid.toString()))

        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

}
