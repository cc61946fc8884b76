/*
 * Reads one channel member row from channel_user, matched by channel id and user key, and maps it
 * into a ChatUser through ChatDataCursor.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatUser
import com.naver.chatting.library.model.UserKey

internal class SelectChatUserQuery(val channelKey: ChannelKey,
                                   val userKey: UserKey,
                                   resultClass: Class<ChatUser>,
                                   database: SqliteWrapper) : SqliteJob<ChatUser>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Projects DBManager.userColumns. Both keys are bound arguments: the channel key is passed
        // as get().toString() and the user key as its own toString().
        return db.queryWithOptions(
                "channel_user",
                DBManager.userColumns,
                "channel_id=? AND user_id=?",
                arrayOf(channelKey.get().toString(), userKey.toString()),
                null, null, null, null
        )
    }

    override fun mapResult(cursor: Cursor): ChatUser? {
        // Only the cursor's current row is read, and a null from readChatUser is passed straight
        // through.
        val chatDataCursor = ChatDataCursor(cursor)
        return chatDataCursor.readChatUser()
    }

    companion object {
        private const val QUERY_NAME = "selectChatChannelLastDeletedMessageNo-selectChatUser"
    }
}
