/*
 * Stores one message's reaction in message_reaction. An existing row that is not newer gets
 * overwritten; otherwise a new row is inserted. A null reaction writes nothing.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.Reaction

/**
 * 로컬디비에 리액션을 Update, Insert 하는 내부 아작스
 *
 * @property reaction
 * @property channelKey
 * @property messageNo
 */
internal class UpsertChatMessageReactionTransaction(
    private val reaction: Reaction?,
    private val channelKey: ChannelKey,
    private val messageNo: Int,
    tClass: Class<Void>,
    database: SqliteWrapper) : SqliteJob<Void>(tClass, database, "upsertChatMessageReaction", true) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        reaction?.run {
            val cv = ContentValues()
            cv.put("channel_id", channelKey.get())
            cv.put("message_no", messageNo)
            cv.put("reaction_update_time", updateTime)
            cv.put("reaction_count", count)
            // The type code array is stored as its contentToString text, for example "[1, 3]".
            cv.put("reaction_type_codes", reactionTypeCodes.contentToString())
            cv.put("user_reaction_type_code", userReactionTypeCode)
            // Only a row whose stored reaction_update_time is at or below the incoming one is
            // overwritten, so stored 200 against incoming 150 leaves the row unchanged. updateTime
            // is written into the SQL text, not bound as an argument.
            db.updateRows("message_reaction", cv,
                "channel_id=? AND message_no=? AND reaction_update_time <= ${updateTime}",
                arrayOf(channelKey.get().toString(), messageNo.toString()))
            // The insert comes after the update, so it adds a row only when none conflicts. An
            // existing newer row makes it a no-op.
            db.insertWithConflict("message_reaction", null, cv, SQLiteDatabase.CONFLICT_IGNORE)
        }
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

}
