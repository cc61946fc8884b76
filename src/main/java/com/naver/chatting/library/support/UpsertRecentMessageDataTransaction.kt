/*
 * Records a channel's last read message number, unread count and, when known, page member id in
 * chat_channel. It creates the row if needed and updates it otherwise.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.RecentMessageData

/**
 * 로컬디비에 채널의 정보를 Update, Insert 하는 내부아작스
 *
 * @property channelKey
 * @property data
 */
internal class UpsertRecentMessageDataTransaction(
    private val channelKey: ChannelKey,
    private val data: RecentMessageData,
    tClass: Class<Void>,
    database: SqliteWrapper
)
    : SqliteJob<Void>(tClass, database, "upsertRecentMessageData", true) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val cv = ContentValues()
        cv.put("channel_id", channelKey.get())
        cv.put("last_read_message_no", data.userLastMessageNo)
        cv.put("unread_count", data.userUnreadCount)
        // page_member_id is put only when present, so a null pageMemberKey leaves the stored value
        // as it was.
        data.pageMemberKey?.let {
            cv.put("page_member_id", it.get())
        }
        // A new row gets only the columns in cv. For an existing row the insert is ignored, and
        // the update below writes these columns while leaving its other columns unchanged.
        db.insertWithConflict("chat_channel", null, cv, SQLiteDatabase.CONFLICT_IGNORE)
        db.updateRows("chat_channel", cv, "channel_id = ?",
            arrayOf(channelKey.get().toString()))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

}
