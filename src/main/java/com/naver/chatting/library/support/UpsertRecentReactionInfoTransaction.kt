/*
 * Stores a channel's latest reaction type code, new reaction count and reaction read time in
 * chat_channel. It inserts the row if absent and otherwise updates these three columns.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChannelReactionInfo

/**
 * 로컬디비에 채널의 리액션 정보를 Update, Insert 하는 내부아작스
 *
 * @property channelKey
 * @property info
 */
internal class UpsertRecentReactionInfoTransaction(
    private val channelKey: ChannelKey,
    private val info: ChannelReactionInfo,
    tClass: Class<Void>,
    database: SqliteWrapper
)
    : SqliteJob<Void>(tClass, database, "upsertRecentReactionInfo", true) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val cv = ContentValues()
        cv.put("channel_id", channelKey.get())
        cv.put("last_reaction_type_code", info.reactionTypeCode)
        cv.put("new_reaction_count", info.count)
        cv.put("last_reaction_read_time", info.reactionReadTime)
        // A conflicting insert is ignored and the update then overwrites. Other columns of an
        // existing row, such as channel_name, stay as they were because cv does not carry them.
        db.insertWithConflict("chat_channel", null, cv, SQLiteDatabase.CONFLICT_IGNORE)
        db.updateRows("chat_channel", cv, "channel_id = ?",
            arrayOf(channelKey.get().toString()))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

}
