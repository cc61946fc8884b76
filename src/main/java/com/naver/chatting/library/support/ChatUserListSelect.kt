/*
 * Lists every member of one channel from channel_user, ordered with the most recently updated
 * first. buildCursor queries the userColumns set, and mapResult builds ChatUser objects from the
 * rows.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatUser

class ChatUserListSelect constructor(private val channelKey: ChannelKey, resultType: Class<List<*>>
                                     , db: SqliteWrapper)
    : SqliteJob<List<ChatUser>>(resultType, db, "selectChatUserList", false) {



    /**
     * Reads the current row before advancing, so the cursor must start on the first row. Rows that
     * readChatUser cannot turn into a user are skipped.
     */
    override fun mapResult(cursor: Cursor): List<ChatUser> {
        val messageList = ArrayList<ChatUser>()
        do {
            val chatDataCursor = ChatDataCursor(cursor)
            chatDataCursor.readChatUser()?.apply {
                messageList.add(this)
            }
        } while (cursor.moveToNext())
        return messageList
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Sorting by update_ymdt DESC puts the member changed most recently at index 0.
        return db.queryWithOptions("channel_user", DBManager.userColumns
            , "channel_id=?"
            , arrayOf(channelKey.get().toString()), null, null, "update_ymdt DESC", null)
    }

}
