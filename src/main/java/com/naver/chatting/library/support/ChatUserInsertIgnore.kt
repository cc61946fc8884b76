/*
 * Adds channel members to channel_user only where they are not already present, leaving existing
 * rows untouched. It takes the channel as a ChannelKey rather than a raw string and writes one
 * insert per user.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatUser

class ChatUserInsertIgnore constructor(private val users: List<ChatUser>, private val channelKey: ChannelKey
                                       , resultType: Class<Void>, db: SqliteWrapper)
    : SqliteJob<Void?>(resultType, db, "insertIgnoreChatUserList", true) {

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        users.forEach {
            // Each user gets its own ContentValues, filled from the same fields as ChatUserInsert.
            // extraData becomes its string form or NULL.
            val contentValues = ContentValues().apply {
                put("channel_id", channelKey.get())
                put("user_id", it.userKey.get())
                put("name", it.name)
                put("user_status", it.status)
                put("user_profile_url", it.profileUrl)
                put("create_ymdt", it.createdYmdt.time)
                put("update_ymdt", it.updateYmdt.time)
                put("user_id", it.userKey.get())
                put("memo", it.memo)
                put("extra_data", it.extraData?.toString())
            }

            // With CONFLICT_IGNORE, a row that breaks a unique constraint is skipped and the loop
            // goes on to the next user. Stale names or profile URLs are therefore not refreshed
            // here.
            db.insertWithConflict("channel_user", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE)
        }

        return null
    }

}
