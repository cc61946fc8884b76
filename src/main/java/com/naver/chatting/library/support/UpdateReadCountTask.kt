/*
 * Overwrites unread_count of the chat_channel row for channelKey with unreadCount. buildCursor
 * performs the update and returns null, so there is no cursor for mapResult.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * Sets the channel's unread message count.
 */
class UpdateReadCountTask(
    private val channelKey: ChannelKey,
    private val unreadCount: Int,
    clazz: Class<Void>,
    db: SqliteWrapper?
) : SqliteJob<Void>(clazz, db, "updateReadCount", true) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val values = ContentValues().apply { put("unread_count", unreadCount) }
        // Rows of other channels are untouched, and if no row matches, nothing is written.
        db.updateRows("chat_channel", values, "channel_id=?", arrayOf(channelKey.get().toString()))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }
}
