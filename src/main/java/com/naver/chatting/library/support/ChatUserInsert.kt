/*
 * Stores a list of channel members in channel_user, one insert per user, under a channel id passed
 * in as a plain string. It has no result, and buildCursor returns null after the loop.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChatUser

class ChatUserInsert constructor(private val users: List<ChatUser>, private val channelId: String
                                 , resultType: Class<Void>, db: SqliteWrapper)
    : SqliteJob<Void?>(resultType, db, "insertChatUserList", true) {

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {

        users.forEach {
            // A fresh ContentValues is built for each user. extraData is stored as its string form
            // or NULL, and both times are stored as the long from their time property.
            val contentValues = ContentValues().apply {
                put("channel_id", channelId)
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

            // With CONFLICT_REPLACE, a user already present under the same unique key is replaced
            // by these values. ChatUserInsertIgnore keeps the existing row instead.
            db.insertWithConflict("channel_user", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
        }
        return null
    }

}
