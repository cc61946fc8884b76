/*
 * Looks up one member of a channel by user key. It returns whatever readChatUser gives for the row
 * under the cursor, which may be null.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatUser
import com.naver.chatting.library.model.UserKey

class ChatUserSelect constructor(private val channelKey: ChannelKey, private val userKey: UserKey
                                 , resultType: Class<ChatUser>, db: SqliteWrapper)
    : SqliteJob<ChatUser?>(resultType, db, "selectChatUser", false) {

    /**
     * Only the row under the cursor is read. If several rows matched, the update_ymdt DESC order
     * makes it the most recently updated one.
     */
    override fun mapResult(cursor: Cursor): ChatUser? {
        val chatDataCursor = ChatDataCursor(cursor)
        return chatDataCursor.readChatUser()
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.queryWithOptions("channel_user", DBManager.userColumns
            , "channel_id=? AND user_id=?"
            , arrayOf(channelKey.get().toString(), userKey.toString()), null, null, "update_ymdt DESC", null)
    }

}
