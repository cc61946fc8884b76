/*
 * Updates the name, profile URL and memo of one user's channel_user row in a given channel. It
 * writes inside buildCursor and has no result.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.UserKey

class ChatUserInfoUpdate constructor(private val name: String?, private val profileUrl: String?,
                                     private val memo: String?,
                                     private val channelKey: ChannelKey,
                                     private val userKey: UserKey,
                                     resultType: Class<Void>,
                                     db: SqliteWrapper)
    : SqliteJob<Void?>(resultType, db, "updateChatUserInfo", true) {


    override fun mapResult(cursor: Cursor): Void? {

        return null
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // All three columns are written on every call, so a null argument stores NULL instead of
        // keeping the old value.
        val contentValues = ContentValues().apply {
            put("name", name)
            put("user_profile_url", profileUrl)
            put("memo", memo)
        }

        // The row is matched by channel id and by the text of userKey.toString(). If no row
        // matches, nothing is changed and nothing is inserted.
        db.updateRows("channel_user", contentValues
            , "channel_id = ? and user_id=?"
            , arrayOf(channelKey.get().toString(), userKey.toString()) )

        return null
    }

}
