/*
 * A SqliteJob that deletes every channel_user row whose channel_id equals this key's value,
 * producing neither a cursor nor a result.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * Deletes the channel's users.
 */
class DeleteChannelUsersQuery(
    private val channelKey: ChannelKey,
    clazz: Class<Void>,
    db: SqliteWrapper?
) : SqliteJob<Void>(clazz, db, "deleteChannelUsers", true) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        db.deleteRows("channel_user", "channel_id=?", arrayOf(channelKey.get().toString()))
        // There are no rows to read after a delete, so no cursor is returned and mapResult returns
        // null too.
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }
}
