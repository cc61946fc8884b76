package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChatUser

class ChangeAllUserStatusAndInsertChatUserListQuery(
    private val userStatus: String,
    private val channelId: String,
    private val users: MutableList<ChatUser>,
    clazz: Class<Void>,
    db: SqliteWrapper
) : SqliteJob<Void>(clazz, db, QUERY_NAME, true) {

    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        val allUserStateValue = ContentValues().apply {
            put("user_status", userStatus)
        }

        // Every member row of the channel first gets userStatus. Users in the list below then
        // replace that with their own status.
        db.updateRows(
            "channel_user",
            allUserStateValue,
            "channel_id= ?",
            arrayOf(channelId)
        )

        // An empty users list leaves only the status change.
        for (user in users) {
            val values = ContentValues().apply {
                put("channel_id", channelId)
                put("user_id", user.userKey.get())
                put("name", user.name)
                put("user_status", user.status)
                put("user_profile_url", user.profileUrl)
                put("create_ymdt", user.createdYmdt.time)
                put("update_ymdt", user.updateYmdt.time)
                put("user_id", user.userKey.get())
                put("memo", user.memo)
                put("extra_data", user.extraData?.toString())
            }
            // Where a row conflicts on a unique key, REPLACE deletes it and inserts this one.
            // Columns not put here fall back to their defaults.
            db.insertWithConflict("channel_user", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

        return null
    }

    override fun mapResult(cursor: android.database.Cursor): Void? {
        return null
    }

    companion object {
        private const val QUERY_NAME = "changeAllUserStatusAndInsertChatUserList"
    }
}
